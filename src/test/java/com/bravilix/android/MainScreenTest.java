/*
 * Robolectric tests for the main activity's behaviour around downloads: tab switching and the back
 * key, drawer links, the help pager, the rate dialog, ad loading, open-count analytics, cache
 * trimming on destroy, and the download-complete receiver. Assertions read Robolectric shadows
 * (started intents, log messages per tag, dialogs, tab icons) together with Global_oj static
 * fields and shared preferences. Some state carries over between AppHost.start calls within a
 * test, such as the open count, the "rated" flag and the remove_ads preference, so each test
 * relies on the order of its steps.
 */
package com.bravilix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.bravilix.android.FragmentDownloaded.frag_downloaded;
import com.bravilix.android.FragmentLink.frag_link;
import com.bravilix.android.FragmentMain.back_press_and_refresh;
import com.bravilix.android.MainClasses.MainActivity;
import com.bravilix.android.MainClasses.help_p.help;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

/**
 * The main screen, help, rating, ads, analytics, cache clean-up and the
 * download receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Collects the message text of every logged item under one tag, in logging order. Tests check
     * ad fills, analytics events and the receiver through these messages.
     */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * Returns the drawable resource id the tab icon was created from. This lets the full and gray
     * icon variants be compared by id.
     */
    static int iconOf(TabLayout.Tab tab) {
        return shadowOf(tab.getIcon()).getCreatedFromResId();
    }

    @Test
    public void tabsSwitchTheScreenAndTheBackKeyFinishes() {
        MainActivity activity = AppHost.start(null).get();
        assertNotNull(MyApplication.getSqldb());
        TabLayout tabs = activity.findViewById(R.id.tablayput);
        // Selecting tab 1 puts frag_downloaded in the linm container. It also swaps the icons: the
        // selected tab shows its full icon and the other tab its gray one.
        tabs.getTabAt(1).select();
        AppHost.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.linm) instanceof frag_downloaded);
        assertEquals(R.drawable.ic_diskette, iconOf(tabs.getTabAt(1)));
        assertEquals(R.drawable.ic_url_gray, iconOf(tabs.getTabAt(0)));
        tabs.getTabAt(0).select();
        AppHost.idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.linm) instanceof frag_link);
        assertEquals(R.drawable.ic_url, iconOf(tabs.getTabAt(0)));
        assertEquals(R.drawable.ic_diskette_gray, iconOf(tabs.getTabAt(1)));

        // A registered back handler decides; without one the key finishes.
        activity.setBack_press_and_refresh(new back_press_and_refresh() {
            // A handler that returns false here leaves the activity running.
            public boolean back_press() { return false; }
            public void refresh() { }
        });
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.setBack_press_and_refresh(null);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDrawerItemsOpenTheirPages() {
        MainActivity activity = AppHost.start(null).get();
        NavigationView drawer = activity.findViewById(R.id.maindawer);
        // getNextStartedActivity takes intents in start order, so started.get(i) is the intent for
        // items[i].
        int[] items = {R.id.More_app_item, R.id.Privacy_Policy_item, R.id.Share_with_your_friends_item, R.id.Rate_the_app_item};
        List<Intent> started = new ArrayList<>();
        for (int item : items) {
            drawer.getMenu().performIdentifierAction(item, 0);
            started.add(shadowOf(activity).getNextStartedActivity());
        }
        assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"), started.get(0).getData());
        assertEquals(Uri.parse("https://privacy.example/home"), started.get(1).getData());
        assertEquals(Intent.ACTION_SEND, started.get(2).getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.bravilix.android", started.get(2).getStringExtra(Intent.EXTRA_TEXT));
        // Rating opens the market: scheme, while the share text carries the web store URL.
        assertEquals(Uri.parse("market://details?id=com.bravilix.android"), started.get(3).getData());
    }

    @Test
    public void theHelpButtonOpensTheThreeHelpPagesAndCloseFinishesThem() {
        MainActivity activity = AppHost.start(null).get();
        activity.findViewById(R.id.help).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(help.class.getName(), intent.getComponent().getClassName());
        // The help activity is built from the intent the button started. setup() takes it through
        // create, start and resume.
        help pages = Robolectric.buildActivity(help.class, intent).setup().get();
        AppHost.idle();
        ViewPager2 pager = pages.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getItemCount());
        // ViewPager2's fragment adapter tags each page "f" plus its item id, so "f0" and "f1" are
        // the first two pages.
        View first = pages.getSupportFragmentManager().findFragmentByTag("f0").getView();
        assertEquals(pages.getString(R.string.help3_1), ((TextView) first.findViewById(R.id.textView1)).getText().toString());
        // The first page hides lin_in1. The second page shows lin_in, whose close button finishes
        // the help activity.
        assertEquals(View.GONE, first.findViewById(R.id.lin_in1).getVisibility());
        pager.setCurrentItem(1, false);
        AppHost.idle();
        View second = pages.getSupportFragmentManager().findFragmentByTag("f1").getView();
        assertEquals(View.VISIBLE, second.findViewById(R.id.lin_in).getVisibility());
        second.findViewById(R.id.btn_close_help).performClick();
        assertTrue(pages.isFinishing());
    }

    @Test
    public void afterThreeResultsTheRateDialogAsksUntilRated() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        // After each of the first three results, the latest dialog, which is the closed progress
        // dialog, is not showing. The fourth result opens the rate dialog.
        for (int i = 1; i <= 3; i++) {
            SavedPagesTest.download(activity, "https://www.instagram.com/p/Rt" + i + "/", SavedPagesTest.photoJson("r" + i));
            assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        }
        SavedPagesTest.download(activity, "https://www.instagram.com/p/Rt4/", SavedPagesTest.photoJson("r4"));
        AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rate.isShowing());
        // Five stars plus OK opens the store page and saves "rated" as true. After that, a fifth
        // result opens no dialog.
        rate.findViewById(R.id.star5).performClick();
        rate.findViewById(R.id.btn_ok).performClick();
        assertFalse(rate.isShowing());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.bravilix.android"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(Global_oj.sharedPreferences.getBoolean("rated", false));
        SavedPagesTest.download(activity, "https://www.instagram.com/p/Rt5/", SavedPagesTest.photoJson("r5"));
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Fewer stars play the thanks animation, then close.
        activity.rate_the_app();
        AlertDialog thanks = ShadowAlertDialog.getLatestAlertDialog();
        thanks.findViewById(R.id.star3).performClick();
        thanks.findViewById(R.id.btn_ok).performClick();
        assertEquals(View.GONE, thanks.findViewById(R.id.lin_stars).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The renderer plays the animation to its end.
        android.view.animation.Animation animation = thanks.findViewById(R.id.btn_check).getAnimation();
        ReflectionHelpers.<android.view.animation.Animation.AnimationListener>getField(animation, "mListener").onAnimationEnd(animation);
        assertFalse(thanks.isShowing());

        // The main screen's rate button opens the market link directly, whatever the rated state.
        activity.findViewById(R.id.rate).performClick();
        assertEquals(Uri.parse("market://details?id=com.bravilix.android"), shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void adsGoThroughTheStandInsAndNeverShow() throws Exception {
        MainActivity activity = AppHost.start(null).get();
        // Banner: AdMob, then MAX, then the container stays hidden.
        assertTrue(logs("AdMob").contains("banner load: no fill"));
        assertTrue(logs("AppLovin").contains("banner load: no fill"));
        assertEquals(View.GONE, activity.findViewById(R.id.ad_view_container).getVisibility());
        // The process start asked for an app-open ad.
        assertTrue(logs("AdMob").contains("app open load: no fill"));
        // The ad row of the link list.
        assertEquals(1, Global_oj.download_manager_locally.list_downloads.get(1).getType());

        // A result asks for an interstitial; with none loaded, the next one is to be shown at once.
        SavedPagesTest.download(activity, "https://www.instagram.com/p/Ad1/", SavedPagesTest.photoJson("ad"));
        // After the checked result, the static flag is set back to false.
        assertTrue((Boolean) ReflectionHelpers.getStaticField(Global_oj.class, "show_ads_direct"));
        ReflectionHelpers.setStaticField(Global_oj.class, "show_ads_direct", false);

        // commit() writes remove_ads synchronously, so the next start reads it. With it set, the
        // list holds only the input row.
        activity.getSharedPreferences("get_data", Context.MODE_PRIVATE).edit().putBoolean("remove_ads", true).commit();
        AppHost.start(null);
        assertEquals(1, Global_oj.download_manager_locally.list_downloads.size());
    }

    @Test
    public void openMilestonesReachTheAnalytics() {
        // Six separate starts, each destroyed before the next, so the open count builds up across
        // them. first_open is logged from the second open on, and count_open_five appears under
        // both analytics tags only from the sixth.
        for (int open = 1; open <= 6; open++) {
            ActivityController<MainActivity> controller = AppHost.start(null);
            assertEquals(open >= 2, logs("AppEventsLogger").stream().anyMatch(m -> m.startsWith("first_open")));
            assertEquals(open >= 6, logs("FirebaseAnalytics").stream().anyMatch(m -> m.startsWith("count_open_five")));
            controller.pause().stop().destroy();
        }
        assertTrue(logs("AppEventsLogger").stream().anyMatch(m -> m.startsWith("count_open_five")));
    }

    @Test
    public void destroyingTheMainScreenCleansTheCacheBySize() throws Exception {
        ActivityController<MainActivity> controller = AppHost.start(null);
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File images = new File(cache, "image_manager_disk_cache/a.0");
        File other = new File(cache, "other.bin");
        images.getParentFile().mkdirs();
        sized(images, 4);
        sized(other, 4);
        // 8 MB: only the image cache goes.
        controller.pause().stop().destroy();
        // Clean-up happens after destroy rather than inside the call, so the test waits for the
        // file to disappear.
        AppHost.await(() -> !images.exists());
        assertTrue(other.exists());

        // 45 MB: everything goes.
        sized(other, 45);
        AppHost.start(null).pause().stop().destroy();
        AppHost.await(() -> !other.exists());
    }

    /**
     * Creates or resizes the file to the given size. For example, 4 gives 4 × 1024 × 1024 =
     * 4,194,304 bytes, computed in long arithmetic. The file's timestamp is also set one minute in
     * the past.
     */
    private static void sized(File file, int megabytes) throws Exception {
        try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
            f.setLength(megabytes * 1024L * 1024L);
        }
        file.setLastModified(System.currentTimeMillis() - 60000);
    }

    @Test
    public void theDownloadReceiverLogsTheFinishedFile() {
        Context app = RuntimeEnvironment.getApplication();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // The request is enqueued on the system DownloadManager directly, not through the app, and
        // then marked successful.
        long id = downloads.enqueue(new DownloadManager.Request(Uri.parse("https://cdn.example/r.jpg")));
        shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_SUCCESSFUL);

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        AppHost.idle();
        // The receiver logs "uri" followed immediately by the content URI the DownloadManager
        // gives for that id.
        assertEquals(List.of("uricontent://downloads/all_downloads/" + id), logs("DownloadReceiver"));

        // A completion broadcast without EXTRA_DOWNLOAD_ID logs nothing more, so the count stays
        // at one.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        AppHost.idle();
        assertEquals(1, logs("DownloadReceiver").size());
    }
}
