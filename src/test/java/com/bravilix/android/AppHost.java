package com.bravilix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;
import org.robolectric.RuntimeEnvironment;

import com.bravilix.android.FragmentLink.frag_link;
import com.bravilix.android.MainClasses.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plays the hosts' part for the tests: the device that starts the app, the WebView's pages and
 * their JavaScript, and the system DownloadManager.
 */
public final class AppHost {
    private AppHost() {
    }

    /** Starts the app as a device would: the process lifecycle provider, then the launcher activity. */
    public static ActivityController<MainActivity> start(Intent intent) {
        // Static fields outlive the Application of a test; a process starts with none.
        Global_oj.download_manager_locally = null;
        Global_oj.sharedPreferences = null;
        ProcessLifecycleOwner process = (ProcessLifecycleOwner) ProcessLifecycleOwner.get();
        ReflectionHelpers.setField(process, "mStartedCounter", 0);
        ReflectionHelpers.setField(process, "mResumedCounter", 0);
        ReflectionHelpers.setField(process, "mPauseSent", true);
        ReflectionHelpers.setField(process, "mStopSent", true);
        ((LifecycleRegistry) process.getLifecycle()).setCurrentState(Lifecycle.State.CREATED);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Context app = RuntimeEnvironment.getApplication();
        if (intent == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static frag_link linkScreen(MainActivity activity) {
        return (frag_link) activity.getSupportFragmentManager().findFragmentById(R.id.linm);
    }

    /** The hidden WebView that the link screen resolves links with. */
    public static WebView webView(MainActivity activity) {
        LinearLayout lin_web = linkScreen(activity).getView().findViewById(R.id.lin_web);
        return (WebView) lin_web.getChildAt(0);
    }

    /**
     * The page that the WebView loaded finishes, and its script runs: with a {@code <pre>} holding
     * json (null: no {@code <pre>}), it calls the first java_sc method the script names for that
     * case, with the arguments the script gives.
     */
    public static void pageFinished(WebView wv, String json) throws Exception {
        String script = finishPage(wv);
        String part = json != null ? script : script.substring(Math.max(0, script.indexOf("else")));
        Matcher call = Pattern.compile("window\\.java_sc\\.(\\w+)\\(((?:a\\[0\\]\\.innerHTML)?[^)]*)\\)").matcher(part);
        if (!call.find()) {
            throw new AssertionError("no java_sc call in " + script);
        }
        List<Object> args = new ArrayList<>();
        Matcher arg = Pattern.compile("a\\[0\\]\\.innerHTML|'((?:[^'\\\\]|\\\\.)*)'|(true|false)|(-?\\d+)").matcher(call.group(2));
        while (arg.find()) {
            if (arg.group().startsWith("a[0]")) {
                args.add(json);
            } else if (arg.group(1) != null) {
                args.add(arg.group(1).replace("\\", ""));
            } else if (arg.group(2) != null) {
                args.add(Boolean.valueOf(arg.group(2)));
            } else {
                args.add(Integer.valueOf(arg.group(3)));
            }
        }
        javascript(wv, call.group(1), args.toArray());
    }

    /** The page that the WebView loaded finishes; returns the script that the app then runs in it. */
    public static String finishPage(WebView wv) {
        shadowOf(wv).getWebViewClient().onPageFinished(wv, shadowOf(wv).getLastLoadedUrl());
        idle();
        return shadowOf(wv).getLastLoadedUrl();
    }

    /** Calls a method of the java_sc interface as the page's JavaScript does. */
    public static void javascript(WebView wv, String method, Object... args) throws Exception {
        Object java_sc = shadowOf(wv).getJavascriptInterface("java_sc");
        for (Method m : java_sc.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                m.invoke(java_sc, args);
                idle();
                return;
            }
        }
        throw new AssertionError("java_sc has no " + method);
    }

    /** Waits, letting the main looper run, until done holds. */
    public static void await(java.util.function.BooleanSupplier done) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** The requests the app has queued with the system DownloadManager, oldest first. */
    public static List<DownloadManager.Request> requests() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        List<DownloadManager.Request> requests = new ArrayList<>();
        for (long id = 0; id <= 100; id++) {
            if (downloads.getRequest(id) != null) {
                requests.add(downloads.getRequest(id));
            }
        }
        return requests;
    }

    /** The request the app queued with the system DownloadManager for url. */
    public static DownloadManager.Request request(String url) {
        for (DownloadManager.Request request : requests()) {
            if (shadowOf(request).getUri().toString().equals(url)) {
                return request;
            }
        }
        throw new AssertionError(url + " is not queued");
    }

    /** The system DownloadManager finishes every download the app queues, until none is left. */
    public static void finishDownloads(String link) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            for (DownloadManager.Request request : requests()) {
                shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            }
            List<String> paths = MyApplication.getSqldb().get_all_storge_path(link);
            if (!paths.isEmpty() && !paths.contains("") && Global_oj.download_manager_locally.list_download_managers.isEmpty()) {
                Thread.sleep(100);
                idle();
                return;
            }
            Thread.sleep(20);
            idle();
        }
        throw new AssertionError("downloads of " + link + " did not finish");
    }
}
