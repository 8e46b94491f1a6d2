/*
 * Broadcast receiver for the system download manager. On a completed download it looks up the
 * finished file's URI and logs it. Notification-click broadcasts match a branch that does nothing.
 */
package com.bravilix.android;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

public class DownloadReceiver extends BroadcastReceiver {
    private static final String tag = "DownloadReceiver";
    DownloadManager dmo;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            try {
                // Falls back to -1 when the intent carries no download id.
                long downloadID = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // A null URI here makes toString throw. The empty catch below swallows that like
                // any other exception, so nothing is logged.
                Uri downloadedUri = downloadManager.getUriForDownloadedFile(downloadID);
                String message = "uri" + downloadedUri.toString();
                Log.e(tag, message);
            } catch (Exception e) {
            }
        }else if (DownloadManager.ACTION_NOTIFICATION_CLICKED.equals(action)) {
        }
    }
    private void show_ads(Context context) {

    }
}
