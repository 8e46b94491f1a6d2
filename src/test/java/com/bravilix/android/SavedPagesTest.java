/*
 * Robolectric tests that download posts through MainActivity, then check the Saved tab, the pages
 * screen that a saved post opens, and that screen's buttons. Each test starts the activity with
 * AppHost.start, downloads with download or the same AppHost calls made by hand, and reads results
 * back from the database MyApplication.getSqldb returns. The helpers chain together: savedGrid
 * shows and lays out the grid, openFromGrid taps a cell and builds display_items from the intent
 * the tap started, and page brings one page forward and returns its view. So openFromGrid needs a
 * finished download, and page needs the screen openFromGrid returned.
 */
package com.bravilix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bravilix.android.FragmentDownloaded.DisplayItems.display_items;
import com.bravilix.android.FragmentDownloaded.frag_downloaded;
import com.bravilix.android.MainClasses.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The Saved grid, the pages of a post and their actions, audio extraction.
 */
@RunWith(RobolectricTestRunner.class)
public class SavedPagesTest {
    /**
     * The tests look up stored files by these exact link strings, so a post is keyed by the link
     * it was downloaded from.
     */
    static final String PHOTO = "https://www.instagram.com/p/Sv1Photo/";
    static final String SLIDES = "https://www.instagram.com/p/Sv2Slides/";
    /**
     * Owner fragment spliced into every post JSON below.
     */
    static final String OWNER = "\"owner\":{\"username\":\"eve\",\"profile_pic_url\":\"https://cdn.example/eve.jpg\"}";
    /**
     * Two children, an image (t1.jpg) and a video (t2.mp4), so the post opens as two pages: page 0
     * holds img_s and page 1 holds videoView.
     */
    static final String SLIDES_JSON = "{\"data\":{\"shortcode_media\":{" + OWNER
            + ",\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"Trip #alps\"}}]},"
            + "\"display_url\":\"https://cdn.example/t1.jpg\",\"is_video\":false,\"edge_sidecar_to_children\":{\"edges\":["
            + "{\"node\":{\"display_url\":\"https://cdn.example/t1.jpg\",\"is_video\":false}},"
            + "{\"node\":{\"display_url\":\"https://cdn.example/t2.jpg\",\"is_video\":true,\"video_url\":\"https://cdn.example/t2.mp4\"}}]}}}}";

    /** Downloads a post from a pasted link. */
    static void download(MainActivity activity, String link, String json) throws Exception {
        // The link is submitted, then the page JSON is delivered, then that link's downloads are
        // finished; aSlidePostShowsInSavedOnlyOnceAllItsFilesAreDone shows the post reaches Saved
        // only after the last step.
        AppHost.linkScreen(activity).DownloadClick(link);
        AppHost.pageFinished(AppHost.webView(activity), json);
        AppHost.finishDownloads(link);
    }

    /**
     * The caption goes into the JSON unescaped, so callers pass JSON escapes: the Java literal
     * "Sunny day\\n#sun #sea" becomes \n in the JSON, which the app reads as a newline.
     */
    static String photoJson(String caption) {
        return "{\"data\":{\"shortcode_media\":{" + OWNER + ",\"edge_media_to_caption\":{\"edges\":[{\"node\":{\"text\":\"" + caption + "\"}}]},"
                + "\"display_url\":\"https://cdn.example/sv.jpg\",\"is_video\":false}}}";
    }

    /**
     * Selects tab index 1 and idles so the fragment transaction commits before the assertion.
     */
    static RecyclerView savedGrid(MainActivity activity) {
        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.tablayput)).getTabAt(1).select();
        AppHost.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.linm) instanceof frag_downloaded);
        RecyclerView grid = activity.findViewById(R.id.lista);
        // Without a measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition in openFromGrid would return null.
        grid.measure(1000, 1000);
        grid.layout(0, 0, 1000, 1000);
        return grid;
    }

    /** Taps a post of the Saved grid; returns its pages, started from the intent the tap sent. */
    static display_items openFromGrid(MainActivity activity, int position) {
        savedGrid(activity).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv).performClick();
        // The tap starts display_items for a result; the intent is kept so the result can be fed
        // back to MainActivity later.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Robolectric does not run activities started by another one, so the pages screen is built
        // from that intent by hand.
        display_items pages = Robolectric.buildActivity(display_items.class, intent).setup().get();
        AppHost.idle();
        return pages;
    }

    static View page(display_items pages, int position) {
        ((ViewPager2) pages.findViewById(R.id.pager)).setCurrentItem(position, false);
        AppHost.idle();
        // Relies on FragmentStateAdapter tagging each fragment "f" plus its item id, with ids
        // equal to positions.
        return pages.getSupportFragmentManager().findFragmentByTag("f" + position).getView();
    }

    @Test
    public void savedTabListsFinishedPostsNewestFirstWithAPagePerFile() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        download(activity, PHOTO, photoJson("Hello"));
        download(activity, SLIDES, SLIDES_JSON);

        RecyclerView grid = savedGrid(activity);
        assertEquals(3, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Position 0 is SLIDES, the later download, because the grid lists newest first; hence two
        // pages below.
        assertEquals(2, grid.getAdapter().getItemCount());
        display_items pages = openFromGrid(activity, 0);
        assertEquals(2, ((ViewPager2) pages.findViewById(R.id.pager)).getAdapter().getItemCount());
        assertNotNull(page(pages, 0).findViewById(R.id.img_s));
        assertNotNull(page(pages, 1).findViewById(R.id.videoView));

        // Deleting the post on its page (result 11) and coming back reloads the grid.
        page(pages, 1).findViewById(R.id.lin_delete).performClick();
        assertEquals(11, shadowOf(pages).getResultCode());
        assertTrue(pages.isFinishing());
        // The delete also removed every stored path for the link.
        assertTrue(MyApplication.getSqldb().get_all_storge_path(SLIDES).isEmpty());
        // Hands result 11 to MainActivity as if the pages screen had returned, which reloads the
        // grid from 2 posts to 1.
        shadowOf(activity).receiveResult(pages.getIntent(), 11, null);
        AppHost.idle();
        assertEquals(1, grid.getAdapter().getItemCount());
    }

    @Test
    public void aSlidePostShowsInSavedOnlyOnceAllItsFilesAreDone() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        AppHost.linkScreen(activity).DownloadClick(SLIDES);
        AppHost.pageFinished(AppHost.webView(activity), SLIDES_JSON);
        // Only the first child finishes; the video child stays unfinished.
        shadowOf(AppHost.request("https://cdn.example/t1.jpg")).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Waits until the first file's stored path becomes a content: URI, meaning that file is
        // saved.
        AppHost.await(() -> MyApplication.getSqldb().get_all_storge_path(SLIDES).get(0).startsWith("content:"));
        // One finished file of two is not enough for the post to be listed.
        assertTrue(MyApplication.getSqldb().select_downloaded().isEmpty());
        AppHost.finishDownloads(SLIDES);
        assertEquals(1, MyApplication.getSqldb().select_downloaded().size());
    }

    @Test
    public void pageActionsCopyOpenRepostAndGoBack() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        download(activity, PHOTO, photoJson("Sunny day\\n#sun #sea"));
        View page = page(openFromGrid(activity, 0), 0);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);

        page.findViewById(R.id.lin_copy).performClick();
        // The copy button puts the whole caption on the clipboard, with the newline decoded.
        assertEquals("Sunny day\n#sun #sea", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.lin_hash).performClick();
        // Hashtags are copied one after another, each followed by a space: "#sun #sea ".
        assertEquals("#sun #sea ", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A page's view context is the display_items activity, whose started intents are checked
        // next.
        display_items pages = (display_items) page.getContext();
        page.findViewById(R.id.lin_open_insta).performClick();
        Intent open = shadowOf(pages).getNextStartedActivity();
        assertEquals(Uri.parse(PHOTO), open.getData());
        // The link is opened in the Instagram package itself.
        assertEquals("com.instagram.android", open.getPackage());
        // Without the Instagram app, repost opens its store page.
        page.findViewById(R.id.lin_repost).performClick();
        assertEquals(Uri.parse("market://details?id=com.instagram.android"), shadowOf(pages).getNextStartedActivity().getData());
        page.findViewById(R.id.lin_back).performClick();
        assertTrue(pages.isFinishing());
    }

    @Test
    public void aCaptionWithoutHashtagsHidesTheButtonAndItsHandlerSaysSo() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        download(activity, PHOTO, photoJson("No tags here"));
        View page = page(openFromGrid(activity, 0), 0);
        // A caption with no "#" hides the hashtag button.
        assertEquals(View.GONE, page.findViewById(R.id.lin_hash).getVisibility());
        page.findViewById(R.id.lin_hash).performClick();
        // The click handler still answers when invoked directly.
        assertEquals("There is no hashtag in this post", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAudioTrackOfASavedVideoGoesToTheMusicFolder() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        download(activity, "https://www.instagram.com/reel/Au1Video/", "{\"data\":{\"shortcode_media\":{" + OWNER
                + ",\"display_url\":\"https://cdn.example/a.jpg\",\"is_video\":true,\"video_url\":\"https://cdn.example/a.mp4\"}}}");
        display_items pages = openFromGrid(activity, 0);
        View page = page(pages, 0);
        String video = MyApplication.getSqldb().get_all_storge_path("https://www.instagram.com/reel/Au1Video/").get(0);
        byte[] audio = "AUDIO-SAMPLES".getBytes(StandardCharsets.UTF_8);
        // Tracks registered for this data source are what the app's MediaExtractor sees when it
        // opens the same URI.
        DataSource source = DataSource.toDataSource(pages, Uri.parse(video));
        ShadowMediaExtractor.addTrack(source, MediaFormat.createVideoFormat("video/avc", 640, 480), "VIDEO-SAMPLES".getBytes(StandardCharsets.UTF_8));
        // The audio track comes second; the check on the written file shows only its samples are
        // copied, not the video track.
        ShadowMediaExtractor.addTrack(source, MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), audio);
        // Expected output: the video's last path segment plus ".mp3" in the public Music folder.
        File mp3 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), Uri.parse(video).getLastPathSegment() + ".mp3");

        // Hidden from API 33, but its handler is wired. Without the storage permissions it asks.
        assertEquals(View.GONE, page.findViewById(R.id.lin_audio_extractor).getVisibility());
        page.findViewById(R.id.lin_audio_extractor).performClick();
        // Without permissions the first click only requests write storage and writes nothing.
        assertTrue(shadowOf(pages).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertFalse(mp3.exists());

        // With both permissions granted, the same click extracts at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        page.findViewById(R.id.lin_audio_extractor).performClick();
        assertEquals("AUDIO-SAMPLES", new String(Files.readAllBytes(mp3.toPath()), StandardCharsets.UTF_8));
        // After extracting, a dialog offers to open the file.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        Intent open = shadowOf(pages).getNextStartedActivity();
        // Its positive button starts an activity whose data is the new mp3.
        assertTrue(open.getData().toString().endsWith(mp3.getName()));
    }
}
