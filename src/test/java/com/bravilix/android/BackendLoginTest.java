package com.bravilix.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bravilix.android.Login.login;
import com.bravilix.android.MainClasses.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.BackendServer;

/**
 * When the page gives nothing, MainApi asks the backend (the stand-in of
 * stubs/backend, with the key of the stand-in native library); a failure opens the login prompt,
 * and logging in retries the link.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendLoginTest {
    @Rule
    public TemporaryFolder records = new TemporaryFolder();
    private HttpServer server;

    private void backend(String key) throws Exception {
        server = BackendServer.start(0, records.getRoot().toPath(), key);
        System.setProperty("bravilix.backend", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    private void record(String name, String json) throws Exception {
        Files.write(records.getRoot().toPath().resolve(name + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    @After
    public void stopBackend() {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("bravilix.backend");
    }

    static boolean loginPromptShows() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_login) != null;
    }

    @Test
    public void backendRecordsDownloadWhenThePageGivesNothing() throws Exception {
        backend(System.getenv("BRAVILIX_API_KEY"));
        record("Bk1Photo", "{\"status\":\"ok\",\"type\":\"Photo\",\"media\":\"https://cdn.example/b1.jpg\",\"thumb\":\"https://cdn.example/b1.jpg\",\"title\":\"From the backend\"}");
        record("Bk2Video", "{\"status\":\"ok\",\"type\":\"Video\",\"media\":\"https://cdn.example/b2.mp4\",\"thumb\":\"https://cdn.example/b2.jpg\"}");
        record("Bk3Multi", "{\"status\":\"ok\",\"type\":\"Multi-medie\",\"title\":\"\",\"thumb\":\"https://cdn.example/b3.jpg\",\"media\":["
                + "{\"type\":\"Photo\",\"media\":\"https://cdn.example/b3.jpg\",\"thumb\":\"https://cdn.example/b3t.jpg\"},"
                + "{\"type\":\"Video\",\"media\":\"https://cdn.example/b4.mp4\",\"thumb\":\"https://cdn.example/b4.jpg\"}]}");
        MainActivity activity = AppHost.start(null).get();

        String photo = "https://www.instagram.com/p/Bk1Photo/";
        AppHost.linkScreen(activity).DownloadClick(photo);
        AppHost.pageFinished(AppHost.webView(activity), null);
        assertEquals(View.VISIBLE, ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.text_progress2).getVisibility());
        AppHost.await(() -> MyApplication.getSqldb().select_downloaded_items(photo).size() == 1);
        AppHost.finishDownloads(photo);
        assertEquals("From the backend", MyApplication.getSqldb().select_downloaded_items(photo).get(0).getContent_text());

        // A page answer that does not parse goes the same way.
        String video = "https://www.instagram.com/reel/Bk2Video/";
        AppHost.linkScreen(activity).DownloadClick(video);
        AppHost.pageFinished(AppHost.webView(activity), "<html>not json</html>");
        AppHost.await(() -> MyApplication.getSqldb().select_downloaded_items(video).size() == 1);
        AppHost.finishDownloads(video);
        assertEquals("true", MyApplication.getSqldb().select_downloaded_items(video).get(0).getIs_video());

        String multi = "https://www.instagram.com/p/Bk3Multi/";
        AppHost.linkScreen(activity).DownloadClick(multi);
        AppHost.pageFinished(AppHost.webView(activity), null);
        AppHost.await(() -> MyApplication.getSqldb().select_downloaded_items(multi).size() == 2);
        AppHost.finishDownloads(multi);
        assertEquals(100, Global_oj.download_manager_locally.list_downloads.get(Global_oj.download_manager_locally.list_downloads.size() - 1).getProgress());
        assertFalse(loginPromptShows());
    }

    @Test
    public void noRecordOrABadKeyOpensTheLoginPrompt() throws Exception {
        backend(System.getenv("BRAVILIX_API_KEY"));
        MainActivity activity = AppHost.start(null).get();
        AppHost.linkScreen(activity).DownloadClick("https://www.instagram.com/p/NoRecord/");
        AppHost.pageFinished(AppHost.webView(activity), null);
        AppHost.await(BackendLoginTest::loginPromptShows);
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        server.stop(0);
        backend("not-the-key-of-the-native-library");
        record("Bk5Photo", "{\"status\":\"ok\",\"type\":\"Photo\",\"media\":\"https://cdn.example/b5.jpg\",\"thumb\":\"https://cdn.example/b5.jpg\"}");
        AppHost.linkScreen(activity).DownloadClick("https://www.instagram.com/p/Bk5Photo/");
        AppHost.pageFinished(AppHost.webView(activity), null);
        AppHost.await(BackendLoginTest::loginPromptShows);
        assertEquals(0, MyApplication.getSqldb().select_downloaded().size());
    }

    @Test
    public void loggingInRetriesTheLastLink() throws Exception {
        backend(System.getenv("BRAVILIX_API_KEY"));
        MainActivity activity = AppHost.start(null).get();
        String link = "https://www.instagram.com/p/Lg1Retry/";
        AppHost.linkScreen(activity).DownloadClick(link);
        WebView page = AppHost.webView(activity);
        AppHost.pageFinished(page, null);
        AppHost.await(BackendLoginTest::loginPromptShows);

        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_login).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(login.class.getName(), started.getComponent().getClassName());
        login loginScreen = Robolectric.buildActivity(login.class, started).setup().get();
        WebView site = (WebView) ((FrameLayout) loginScreen.findViewById(R.id.main)).getChildAt(0);
        assertEquals("https://www.instagram.com", shadowOf(site).getLastLoadedUrl());

        // The site's video goes full screen and back through the login WebView's chrome client.
        WebChromeClient chrome = shadowOf(site).getWebChromeClient();
        View video = new View(loginScreen);
        chrome.onShowCustomView(video, () -> { });
        assertEquals(View.VISIBLE, loginScreen.findViewById(R.id.full).getVisibility());
        assertEquals(View.GONE, loginScreen.findViewById(R.id.toolbarmainac).getVisibility());
        assertEquals(View.GONE, site.getVisibility());
        chrome.onHideCustomView();
        assertEquals(View.GONE, loginScreen.findViewById(R.id.full).getVisibility());
        assertEquals(View.VISIBLE, site.getVisibility());

        // A file picked in the page's file chooser reaches the page; on API 35 the camera is all
        // it needs, since storage writing is never granted there.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Uri[][] picked = new Uri[1][];
        assertTrue(chrome.onShowFileChooser(site, uris -> picked[0] = uris, null));
        Uri file = Uri.parse("content://media/external/images/media/7");
        shadowOf(loginScreen).receiveResult(shadowOf(loginScreen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);

        // The page asks for the microphone after the user has denied it once: the prompt shows again.
        shadowOf(loginScreen.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        chrome.onPermissionRequest(new PermissionRequest() {
            public Uri getOrigin() { return Uri.parse("https://www.instagram.com"); }
            public String[] getResources() { return new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE}; }
            public void grant(String[] resources) { }
            public void deny() { }
        });
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(loginScreen).getLastRequestedPermission().requestedPermissions[0]);

        assertTrue(AppHost.finishPage(site).contains("window.java_sc.login_sec()"));
        AppHost.javascript(site, "login_sec");
        assertTrue(loginScreen.isFinishing());
        assertEquals(1, shadowOf(loginScreen).getResultCode());

        shadowOf(activity).receiveResult(started, shadowOf(loginScreen).getResultCode(), shadowOf(loginScreen).getResultIntent());
        AppHost.idle();
        assertFalse(loginPromptShows());
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("%22Lg1Retry%22"));
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
