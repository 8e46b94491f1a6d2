/*
 * Application subclass that installs multidex support first, then, on creation, builds one
 * process-wide sqldb that callers reach through the static getSqldb. It also sets a WebView data
 * directory for each process on Android P and later, and constructs an AppOpenManager with this
 * application.
 */
package com.bravilix.android;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.bravilix.android.db.sqldb;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

public class MyApplication extends Application {
	/**
	 * Null until onCreate assigns it, so getSqldb returns null if called earlier.
	 */
	private static sqldb sqldb;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
		android.support.multidex.MultiDex.install(this);
	}

	public static com.bravilix.android.db.sqldb getSqldb() {
		return sqldb;
	}

	@Override
	public void onCreate() {
		Logger.d("SafeDK|SafeDK: App> Lcom/bravilix/android/MyApplication;->onCreate()V");
		DexBridge.appClassOnCreateBefore(this);
		super.onCreate();
		sqldb = new sqldb(this);
		// On API 28 and later, each process must use its own WebView data directory, and this
		// suffix must be set before any WebView is created in the process.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
			WebView.setDataDirectorySuffix(getProcessName());
		new AppOpenManager(this);
	}
}
