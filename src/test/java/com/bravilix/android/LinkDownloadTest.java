/*
 * Robolectric tests that follow a link from the input row, a share intent or the clipboard through
 * to queued system downloads and saved database rows. Each test starts the main activity through
 * AppHost, triggers a download, then hands the WebView canned JSON or script calls so that the
 * parsing path runs without a network. The tests then check the URL the WebView loaded, the
 * DownloadManager request URIs, the newest row of
 * Global_oj.download_manager_locally.list_downloads and the rows read back from
 * MyApplication.getSqldb(). The request list and the row list both grow during a test, so the
 * steps must run in order: click, page answer, finish downloads.
 */
package com.bravilix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravilix.android.FragmentDownloaded.DisplayItems.list_array_items;
import com.bravilix.android.FragmentLink.list_download;
import com.bravilix.android.MainClasses.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A pasted, shared or copied link downloads its post or story.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkDownloadTest {
    /**
     * Rows are stored and looked up under this form of the link, with www and a trailing slash.
     * The pasted text in the first test is "instagram.com/p/Cx1Photo/?igsh=abc", so the app must
     * rewrite it to this form.
     */
    static final String POST = "https://www.instagram.com/p/Cx1Photo/";
    /**
     * JSON fragment spliced into every GraphQL body. It supplies the username and profile picture
     * that the saved row is expected to carry.
     */
    static final String OWNER = "\"owner\":{\"username\":\"ann\",\"profile_pic_url\":\"https://cdn.example/ann.jpg\"}";

    static String graphqlPhoto(String image) {
        return "{\"data\":{\"shortcode_media\":{" + OWNER + ",\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"Ann's sea day #sun #sea\"}}]},"
                + "\"display_url\":\"" + image + "\",\"is_video\":false}}}";
    }

    /** The URLs of the files the app has queued with the system DownloadManager. */
    private static List<String> queued() {
        // Keeps the order of AppHost.requests(), so the list follows the order of enqueueing.
        // Tests compare whole lists, which makes that order part of what they check.
        List<String> urls = new ArrayList<>();
        for (DownloadManager.Request request : AppHost.requests()) {
            urls.add(shadowOf(request).getUri().toString());
        }
        return urls;
    }

    /**
     * A new download is appended to the shared list, so the last entry is the row of the most
     * recent link. Calling this on an empty list throws IndexOutOfBoundsException, because
     * rows.get(-1) is invalid.
     */
    private static list_download lastRow() {
        List<list_download> rows = Global_oj.download_manager_locally.list_downloads;
        return rows.get(rows.size() - 1);
    }

    @Test
    public void pastedLinkDownloadsThePhotoIntoTheListAndTheDatabase() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has words before the link and an igsh query after it. The paste button copies
        // the text verbatim into the field, and the shortcode is pulled out only when the download
        // starts.
        clipboard.setPrimaryClip(ClipData.newPlainText("", "Look https://instagram.com/p/Cx1Photo/?igsh=abc"));
        RecyclerView rec = activity.findViewById(R.id.rec);
        // Position 0 of the RecyclerView is the input row that holds the link field and the paste
        // and download buttons.
        View row0 = rec.getLayoutManager().findViewByPosition(0);
        row0.findViewById(R.id.btn_paste).performClick();
        assertEquals("Look https://instagram.com/p/Cx1Photo/?igsh=abc", ((EditText) row0.findViewById(R.id.txt_link)).getText().toString());

        row0.findViewById(R.id.btn_download).performClick();
        AppHost.idle();
        // The progress dialog stays open while the app waits for the page answer, and it closes
        // once the answer is parsed.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        WebView wv = AppHost.webView(activity);
        // %22 is an encoded quote, so the loaded URL carries "shortcode":"Cx1Photo". This shows
        // the pasted text was reduced to the bare shortcode, with the igsh query dropped.
        assertTrue(shadowOf(wv).getLastLoadedUrl().contains("%22shortcode%22:%22Cx1Photo%22"));

        AppHost.pageFinished(wv, graphqlPhoto("https://cdn.example/p1.jpg"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(List.of("https://cdn.example/p1.jpg"), queued());
        // The row exists with progress 0 as soon as the file is queued. It reaches 100 only after
        // AppHost.finishDownloads.
        assertEquals(0, lastRow().getProgress());

        AppHost.finishDownloads(POST);
        assertEquals(100, lastRow().getProgress());
        // The adapter position of the last list entry is used to find its view, so list index and
        // adapter position are taken to match.
        View row = rec.getLayoutManager().findViewByPosition(Global_oj.download_manager_locally.list_downloads.size() - 1);
        assertEquals("100%", ((TextView) row.findViewById(R.id.text_view_progress)).getText().toString());
        List<list_array_items> saved = MyApplication.getSqldb().select_downloaded_items(POST);
        assertEquals(1, saved.size());
        assertEquals("ann", saved.get(0).getUsername());
        assertEquals("Ann's sea day #sun #sea", saved.get(0).getContent_text());
        // The saved path is a content URI rather than a file path.
        assertTrue(saved.get(0).getStorge_path().startsWith("content://"));
        // The video flag is stored as the string "false", not as a boolean.
        assertEquals("false", saved.get(0).getIs_video());
    }

    @Test
    public void graphqlVideoAndSlidePostsQueueTheirFilesOneAfterAnother() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        // DownloadClick is called directly, without the input field. The reel link has no trailing
        // slash, yet rows are read back under ".../reel/Cx2Video/", so the app adds the slash.
        AppHost.linkScreen(activity).DownloadClick("https://www.instagram.com/reel/Cx2Video");
        AppHost.pageFinished(AppHost.webView(activity), "{\"data\":{\"shortcode_media\":{" + OWNER
                + ",\"display_url\":\"https://cdn.example/v.jpg\",\"is_video\":true,\"video_url\":\"https://cdn.example/v.mp4\"}}}");
        // For a video, video_url is queued instead of the display_url thumbnail.
        assertEquals(List.of("https://cdn.example/v.mp4"), queued());
        AppHost.finishDownloads("https://www.instagram.com/reel/Cx2Video/");
        assertEquals("true", MyApplication.getSqldb().select_downloaded_items("https://www.instagram.com/reel/Cx2Video/").get(0).getIs_video());

        AppHost.linkScreen(activity).DownloadClick("https://www.instagram.com/p/Cx3Slides/");
        // The top-level display_url repeats the first child. Only the children are downloaded, so
        // s1.jpg is queued once.
        AppHost.pageFinished(AppHost.webView(activity), "{\"data\":{\"shortcode_media\":{" + OWNER
                + ",\"display_url\":\"https://cdn.example/s1.jpg\",\"is_video\":false,\"edge_sidecar_to_children\":{\"edges\":["
                + "{\"node\":{\"display_url\":\"https://cdn.example/s1.jpg\",\"is_video\":false}},"
                + "{\"node\":{\"display_url\":\"https://cdn.example/s2.jpg\",\"is_video\":true,\"video_url\":\"https://cdn.example/s2.mp4\"}}]}}}}");
        // Two entries means the earlier v.mp4 plus s1.jpg. s2.mp4 is queued only after s1
        // finishes.
        assertEquals("the second file waits for the first", 2, queued().size());
        assertTrue(lastRow().isIs_slide());
        AppHost.finishDownloads("https://www.instagram.com/p/Cx3Slides/");
        // The request list grows across the whole test. The second child is a video, so its
        // video_url s2.mp4 is queued rather than its display_url.
        assertEquals(List.of("https://cdn.example/v.mp4", "https://cdn.example/s1.jpg", "https://cdn.example/s2.mp4"), queued());
        assertEquals(100, lastRow().getProgress());
        // A slide post keeps one storage path per child, so two children give two paths.
        assertEquals(2, MyApplication.getSqldb().get_all_storge_path("https://www.instagram.com/p/Cx3Slides/").size());
    }

    @Test
    public void itemsAnswersAreStoredUnderTheirOwnPostLink() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        // The items answer shape uses "user" instead of "owner", and the username contains an
        // apostrophe. This checks that the name is stored and read back unchanged.
        String user = "\"user\":{\"username\":\"bob's\",\"profile_pic_url\":\"https://cdn.example/bob.jpg\"}";
        // Each entry holds the link, the answer body and the last file expected to be queued. When
        // video_versions is present it wins over image_versions2, and for carousel_media the last
        // file is the second item's video.
        String[][] posts = {
                {"https://www.instagram.com/p/It1Photo/", "{\"items\":[{" + user + ",\"caption\":{\"text\":\"hi\"},\"image_versions2\":{\"candidates\":[{\"url\":\"https://cdn.example/i1.jpg\"}]}}]}", "https://cdn.example/i1.jpg"},
                {"https://www.instagram.com/p/It2Video/", "{\"items\":[{" + user + ",\"image_versions2\":{\"candidates\":[{\"url\":\"https://cdn.example/i2.jpg\"}]},\"video_versions\":[{\"url\":\"https://cdn.example/i2.mp4\"}]}]}", "https://cdn.example/i2.mp4"},
                {"https://www.instagram.com/p/It3Slides/", "{\"items\":[{" + user + ",\"carousel_media\":[{\"image_versions2\":{\"candidates\":[{\"url\":\"https://cdn.example/i3.jpg\"}]}},"
                        + "{\"image_versions2\":{\"candidates\":[{\"url\":\"https://cdn.example/i4.jpg\"}]},\"video_versions\":[{\"url\":\"https://cdn.example/i4.mp4\"}]}]}]}", "https://cdn.example/i4.mp4"},
        };
        // Each post runs its full cycle before the next one starts, so the last queued URL always
        // belongs to the current post.
        for (String[] post : posts) {
            AppHost.linkScreen(activity).DownloadClick(post[0]);
            AppHost.pageFinished(AppHost.webView(activity), post[1]);
            AppHost.finishDownloads(post[0]);
            assertEquals(post[2], queued().get(queued().size() - 1));
        }
        // Each post keeps its own rows: the next one no longer replaces the one before.
        assertEquals(3, MyApplication.getSqldb().select_downloaded().size());
        // The apostrophe in the username survives being stored in the database.
        assertEquals("bob's", MyApplication.getSqldb().select_downloaded_items("https://www.instagram.com/p/It1Photo/").get(0).getUsername());
        // The two carousel items give two storage paths under the It3Slides link.
        assertEquals(2, MyApplication.getSqldb().get_all_storge_path("https://www.instagram.com/p/It3Slides/").size());
    }

    @Test
    public void aFailedFileLetsTheNextQueuedFileStart() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        AppHost.linkScreen(activity).DownloadClick("https://www.instagram.com/p/Cx4Fail/");
        // A sidecar with two image children.
        AppHost.pageFinished(AppHost.webView(activity), "{\"data\":{\"shortcode_media\":{" + OWNER
                + ",\"display_url\":\"https://cdn.example/f1.jpg\",\"is_video\":false,\"edge_sidecar_to_children\":{\"edges\":["
                + "{\"node\":{\"display_url\":\"https://cdn.example/f1.jpg\",\"is_video\":false}},"
                + "{\"node\":{\"display_url\":\"https://cdn.example/f2.jpg\",\"is_video\":false}}]}}}}");
        // Only the first child is queued at first; f2 waits.
        assertEquals(List.of("https://cdn.example/f1.jpg"), queued());
        // Marking f1 as failed must still move the queue on. The second file's request appears
        // asynchronously, so the test waits for it instead of asserting at once.
        shadowOf(AppHost.request("https://cdn.example/f1.jpg")).setStatus(DownloadManager.STATUS_FAILED);
        AppHost.await(() -> queued().size() == 2);
        assertEquals(List.of("https://cdn.example/f1.jpg", "https://cdn.example/f2.jpg"), queued());
        shadowOf(AppHost.request("https://cdn.example/f2.jpg")).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        Thread.sleep(200);
    }

    @Test
    public void anEmptyFieldOrAnotherSiteOnlyShowsTheToast() {
        MainActivity activity = AppHost.start(null).get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        View row0 = rec.getLayoutManager().findViewByPosition(0);
        // Both an empty field and a link to another host give the same toast. ShadowToast.reset()
        // runs first on each pass, so the assertion reads that pass's toast.
        for (String text : new String[]{"", "https://www.example.com/p/abc/"}) {
            ShadowToast.reset();
            ((EditText) row0.findViewById(R.id.txt_link)).setText(text);
            row0.findViewById(R.id.btn_download).performClick();
            AppHost.idle();
            assertEquals("This app downloads from Instagram links only", ShadowToast.getTextOfLatestToast());
        }
        // Neither input opens the progress dialog or creates a WebView.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(AppHost.webView(activity));
    }

    @Test
    public void aStoryLinkGoesThroughTheProfileAndItsReels() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        // The username and the story number are taken from the path, and the utm query is ignored.
        AppHost.linkScreen(activity).DownloadClick("https://www.instagram.com/stories/carla/3141592653/?utm_source=ig");
        WebView wv = AppHost.webView(activity);
        // The first request asks for the profile by username. Its answer supplies the numeric id
        // 42 and is_private false.
        assertEquals("https://i.instagram.com/api/v1/users/web_profile_info/?username=carla", shadowOf(wv).getLastLoadedUrl());
        AppHost.pageFinished(wv, "{\"data\":{\"user\":{\"id\":\"42\",\"is_private\":false}}}");
        // For a public profile, the id is used to load the reels feed.
        assertEquals("https://i.instagram.com/api/v1/feed/reels_media/?reel_ids=42", shadowOf(wv).getLastLoadedUrl());
        // Of the two items, the one picked is the item whose id begins with the story number from
        // the link. It has video_versions, so st.mp4 is queued, not other.jpg or st.jpg.
        AppHost.pageFinished(wv, "{\"reels\":{\"42\":{\"items\":["
                + "{\"id\":\"2718281828_42\",\"image_versions2\":{\"candidates\":[{\"url\":\"https://cdn.example/other.jpg\"}]}},"
                + "{\"id\":\"3141592653_42\",\"image_versions2\":{\"candidates\":[{\"url\":\"https://cdn.example/st.jpg\"}]},\"video_versions\":[{\"url\":\"https://cdn.example/st.mp4\"}]}]}}}");
        assertEquals(List.of("https://cdn.example/st.mp4"), queued());
        // The row is finished under the link without its query and without a trailing slash.
        AppHost.finishDownloads("https://www.instagram.com/stories/carla/3141592653");
    }

    @Test
    public void aPrivateStoryIsScrapedFromItsPage() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        AppHost.linkScreen(activity).DownloadClick("https://www.instagram.com/stories/dora/1618033988/");
        WebView wv = AppHost.webView(activity);
        // When is_private is true, the reels feed is skipped and the story page itself is loaded.
        AppHost.pageFinished(wv, "{\"data\":{\"user\":{\"id\":\"7\",\"is_private\":true}}}");
        String page = "https://www.instagram.com/stories/dora/1618033988/";
        assertEquals(page, shadowOf(wv).getLastLoadedUrl());
        // The page's video element and its poster image, as the script's DOM expressions give them.
        Map<String, String> dom = Map.of("v[0].firstChild.getAttribute(\"src\")", "https://cdn.example/d.mp4",
                "v[0].getAttribute(\"src\")", "https://cdn.example/d.mp4",
                "v[0].parentElement.querySelectorAll(\"img\")[0].getAttribute('src')", "https://cdn.example/d.jpg");
        // The regex captures the fifth and eighth arguments of each get_result call in the script
        // that finishPage returns. Group 2 must name the video's src expression. At least two such
        // calls are expected.
        Matcher video = Pattern.compile("get_result\\(window.location.href, \"\", \"\", \"\", (.+?), false, true, (.+?), \"\"\\)").matcher(AppHost.finishPage(wv));
        for (int calls = 0; calls < 2; calls++) {
            assertTrue(video.find());
            assertEquals("https://cdn.example/d.mp4", dom.get(video.group(2)));
        }
        // Calls get_result the way the page script would, with the resolved URLs and the video
        // flag true. That queues d.mp4.
        AppHost.javascript(wv, "get_result", page, "", "", "", dom.get(video.group(1)), false, true, dom.get(video.group(2)), "");
        assertEquals(List.of("https://cdn.example/d.mp4"), queued());
        AppHost.finishDownloads(page);

        // The post page script reports slides one by one, then slides_done.
        AppHost.javascript(wv, "prapare_slides", page + "?x=1", "dora", "", "https://cdn.example/dora.jpg", "https://cdn.example/e1.jpg", false, false, "https://cdn.example/e1.jpg", "");
        AppHost.javascript(wv, "prapare_slides", page + "?x=1", "dora", "", "https://cdn.example/dora.jpg", "https://cdn.example/e2.mp4", false, true, "https://cdn.example/e2.mp4", "");
        AppHost.javascript(wv, "slides_done");
        AppHost.finishDownloads(page);
        assertEquals(List.of("https://cdn.example/e1.jpg", "https://cdn.example/e2.mp4"), queued().subList(1, 3));
    }

    @Test
    public void aLinkSharedToTheAppOrLeftOnTheClipboardStartsItsDownload() throws Exception {
        // A plain-text share intent aimed at MainActivity, with the post link plus an igsh query.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://www.instagram.com/p/Sh1Shared/?igsh=x")
                .setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        ActivityController<MainActivity> sharing = AppHost.start(share);
        MainActivity shared = sharing.get();
        AppHost.idle();
        WebView wv = AppHost.webView(shared);
        assertTrue(shadowOf(wv).getLastLoadedUrl().contains("%22Sh1Shared%22"));
        AppHost.pageFinished(wv, graphqlPhoto("https://cdn.example/sh1.jpg"));
        // After the shared post is answered, a pause and resume must not load its query again.
        sharing.pause().resume();
        AppHost.idle();
        assertFalse("a resume does not download the shared post again", shadowOf(wv).getLastLoadedUrl().contains("%22Sh1Shared%22"));
        shared.finish();

        // A reel link left on the clipboard is picked up when a new activity starts with no
        // intent.
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "https://www.instagram.com/reel/Cb1Copied/"));
        MainActivity copied = AppHost.start(null).get();
        AppHost.idle();
        assertTrue(shadowOf(AppHost.webView(copied)).getLastLoadedUrl().contains("%22Cb1Copied%22"));
    }
}
