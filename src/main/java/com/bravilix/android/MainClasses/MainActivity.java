/*
 * Hosts a two-tab screen whose link tab and saved tab swap fragments into one container, with the
 * previous tab kept in last_index. On each resume it passes a shared text or a new clipboard link
 * to the link fragment's start_download, after first checking storage permissions on older Android
 * versions. It also counts app opens in preferences to log milestone analytics events, shows an
 * AdMob adaptive banner with an AppLovin MAX banner as fallback, and runs a drawer menu and a
 * star-rating dialog. On destroy a background thread measures the cache directories and deletes
 * cache files according to the total size. Back presses go through a dispatcher callback that lets
 * the handler set through setBack_press_and_refresh decide whether the activity finishes.
 */
package com.bravilix.android.MainClasses;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.bravilix.android.CustomTabLayout;
import com.bravilix.android.FragmentDownloaded.frag_downloaded;
import com.bravilix.android.FragmentLink.frag_link;
import com.bravilix.android.FragmentMain.back_press_and_refresh;
import com.bravilix.android.Global_oj;
import com.bravilix.android.MainClasses.help_p.help;
import com.bravilix.android.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity for the main screen; it also serves as the drawer's item listener and takes the
 * internet-check callback.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,respose_check_internet {

    /**
     * Set from outside through setBack_press_and_refresh; when it is null, the back callback
     * finishes the activity straight away.
     */
    private back_press_and_refresh back_press_and_refresh;
    private WebView wv;
    /**
     * Position of the tab that was selected before the current selection; the tab listener reads
     * it to gray out the old tab's icon and only then overwrites it.
     */
    private int last_index = 0;
    /**
     * Static, so every instance of this activity and any code reaching it through getList share
     * one list, and it lives for the whole process.
     */
    public static ArrayList<String> downloadlist = new ArrayList<>();
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    private frag_link frag_link;
    private CustomTabLayout tabLayout;
    AppEventsLogger appEventsLogger;
    private AdView mAdView;
    /**
     * Clipboard links already handed to the downloader during this activity instance, so the same
     * copied text is not started again on every resume; it is held only in memory and is empty
     * after recreation.
     */
    private List<String> links_copy = new ArrayList<>();
    private FrameLayout adContainerView;
    /**
     * Star rating picked in the rating dialog, from 1 to 5; rate_the_app sets it back to 1 each
     * time it opens.
     */
    private int star = 1;
    private MaxAdView adView;
    /**
     * The rating dialog currently built; its button and animation listeners dismiss it through
     * this field.
     */
    private AlertDialog alertDialog;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Moves a single open counter through four stages: five, ten, fifty and hundred. A stage's
     * flag stays false until its event has been logged. Within the first unfinished stage the
     * counter grows by one per call until it reaches the threshold; the next call logs the event
     * and sets the flag without counting. Example: counts 0..4 rise to 5, the next call logs
     * count_open_five, and later calls count on from 5 toward 10.
     */
    private void call_firebase_event(SharedPreferences bigpref) {
        // Stored count before this call; it starts at 0 when the key is absent.
        int open_count_record=bigpref.getInt("count_open_event",0);
        // Stages are checked in order, so a later stage never runs until every earlier flag is
        // true; once all four are set the method does nothing.
        if (bigpref.getBoolean("count_open_event_five_record",false)==false){

            SharedPreferences.Editor editor=bigpref.edit();

            if (open_count_record<5){

                // Fires only when the count read is 1, before it is raised to 2, so this event
                // goes to the Facebook logger once and not to Firebase.
                if (open_count_record==1){
                    Bundle bundle = new Bundle();
                    bundle.putString("is_open_first_time", "true");
                    appEventsLogger.logEvent("first_open", bundle);
                }
                // commit() writes synchronously, so the new count is on disk before the rest of
                // onCreate continues.
                open_count_record=open_count_record+1;
                editor.putInt("count_open_event",open_count_record);
                editor.commit();
            }else {

                // The count is left at its threshold of 5; the ten stage then counts on from
                // there.
                Bundle bundle = new Bundle();
                bundle.putString("is_open_five_time", "true");
                firebaseAnalytics.logEvent("count_open_five", bundle);
                appEventsLogger.logEvent("count_open_five", bundle);

                editor.putBoolean("count_open_event_five_record",true);
                editor.commit();
            }
        }
        else if (bigpref.getBoolean("count_open_event_ten_record",false)==false){
            SharedPreferences.Editor editor=bigpref.edit();

            // The ten stage counts from 5 up to 10 and logs on the call after that. The fifty and
            // hundred stages below work the same way with their own thresholds.
            if (open_count_record<10){

                open_count_record=open_count_record+1;
                editor.putInt("count_open_event",open_count_record);
                editor.commit();
            }else {

                Bundle bundle = new Bundle();
                bundle.putString("is_open_ten_time", "true");
                firebaseAnalytics.logEvent("count_open_ten", bundle);
                appEventsLogger.logEvent("count_open_ten", bundle);

                editor.putBoolean("count_open_event_ten_record",true);
                editor.commit();
            }
        }
        else if (bigpref.getBoolean("count_open_event_fifty_record",false)==false){
            SharedPreferences.Editor editor=bigpref.edit();

            if (open_count_record<50){

                open_count_record=open_count_record+1;
                editor.putInt("count_open_event",open_count_record);
                editor.commit();
            }else {

                Bundle bundle = new Bundle();
                bundle.putString("is_open_fifty_time", "true");
                firebaseAnalytics.logEvent("count_open_fifty", bundle);
                appEventsLogger.logEvent("count_open_fifty", bundle);

                editor.putBoolean("count_open_event_fifty_record",true);
                editor.commit();
            }
        }
        else if (bigpref.getBoolean("count_open_event_handred_record",false)==false){
            SharedPreferences.Editor editor=bigpref.edit();

            if (open_count_record<100){

                open_count_record=open_count_record+1;
                editor.putInt("count_open_event",open_count_record);
                editor.commit();
            }else {

                Bundle bundle = new Bundle();
                bundle.putString("is_open_handred_time", "true");
                firebaseAnalytics.logEvent("count_open_handred", bundle);
                appEventsLogger.logEvent("count_open_handred", bundle);

                editor.putBoolean("count_open_event_handred_record",true);
                editor.commit();
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

    }
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The Facebook logger has to exist before call_firebase_event, which logs through it.
        appEventsLogger = AppEventsLogger.newLogger(this);


        // Ad SDK setup runs asynchronously, and AppLovin is initialised only after AdMob reports
        // that it is done. loadBanner is called at the end of onCreate without waiting for either
        // callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

                AppLovinSdk.getInstance(MainActivity.this).setMediationProvider("max");
                AppLovinSdk.initializeSdk(MainActivity.this, new AppLovinSdk.SdkInitializationListener() {
                    @Override
                    public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {



                    }
                });


            }
        });


        // Builds the shared Global_oj state; rate_the_app later writes through
        // Global_oj.sharedPreferences.
        Global_oj.CreateGlobalOj(this);
        // Must be assigned before call_firebase_event on the next lines, since the milestone
        // branches log through this field.
        firebaseAnalytics=FirebaseAnalytics.getInstance(this);
        sharedPreferences =getSharedPreferences("get_data", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // Runs once per activity creation, so each onCreate (including a recreation) counts as one
        // open.
        call_firebase_event(sharedPreferences);


        // Sets up the tabs and the first fragment; the back callback and onResume both use
        // tabLayout and frag_link, which this call assigns.
        oncreate();





        // The callback is always enabled, so every back press that reaches the dispatcher lands
        // here.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // back button
                if(last_index!=2) {
                    if (back_press_and_refresh != null) {
                        // The fragment handler returns true when it has nothing left to go back
                        // through; only then does the activity finish.
                        if (back_press_and_refresh.back_press()) {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }
                else {
                    // On tab index 2, back returns to the first tab instead of leaving.
                    tabLayout.getTabAt(0).select();
                }
            }
        });


        // The banner is requested last, after the layout and tabs exist, because its listeners
        // look up ad_view_container.
        loadBanner();

    }

    /**
     * Logs the given event name with a constant click_ads value of 0, using an analytics instance
     * fetched on each call and not the field.
     */
    public void log_click_ads(String event){
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle b = new Bundle();
        b.putInt("click_ads",0);
        mFirebaseAnalytics.logEvent(event,b);
    }

    /**
     * Tries an AdMob adaptive banner first. A load failure, or any exception while setting it up,
     * falls back to load_applovin_banner, so the two banner sources are used one after the other
     * and never together.
     */
    public void loadBanner() {

        try{


            adContainerView = findViewById(R.id.ad_view_container);
            mAdView = new AdView(this);
            mAdView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            AdRequest adRequest =
                    new AdRequest.Builder().build();


            // The size depends on the current screen width, so it has to be computed before
            // loadAd.
            AdSize adSize = getAdSize();
            // Set the adaptive ad size on the ad view.
            mAdView.setAdSize(adSize);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();


                    // Clears the container before adding, so a second load (for example after a
                    // refresh) does not stack two banners.
                    adContainerView.removeAllViews();

                    findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);

                    adContainerView.addView(mAdView);

                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The fallback is requested from the failure callback, so it starts only after
                    // AdMob has answered.
                    load_applovin_banner();

                }
            });

            mAdView.loadAd(adRequest);
        }
        catch (Exception e){
            // Covers exceptions thrown synchronously while building or requesting the AdMob
            // banner.
            load_applovin_banner();

        }

    }

    /**
     * Loads an AppLovin MAX banner into the same container. On success it replaces whatever is
     * there and makes the container visible; on failure it hides the container, so no empty ad
     * strip stays on screen.
     */
    private void load_applovin_banner(){


        // The MaxAdView is created on every call and replaces the previous one held in adView.
        adView = new MaxAdView( "YOUR_MAX_AD_UNIT_ID", this );
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                adContainerView.removeAllViews();

                findViewById(R.id.ad_view_container).setVisibility(View.VISIBLE);

                adContainerView.addView(adView);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                try {
                    // Exceptions are swallowed so a failed ad callback cannot crash the activity.
                    findViewById(R.id.ad_view_container).setVisibility(View.GONE);

                }
                catch (Exception k){

                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });

        // The height is a fixed dimension resource and the width matches the parent, unlike the
        // adaptive AdMob size.
        int height = getResources().getDimensionPixelSize( R.dimen.banner_height );

        // Stretch the banner to the width of the screen
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

        // The request runs asynchronously; the listener above handles the result.
        adView.loadAd();



    }

    /**
     * Returns an anchored adaptive banner size for the current orientation, computed from the
     * display width converted to dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Pixels divided by density gives dp, truncated to an int. Example: 1080 px at density
        // 2.625 gives 411 dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



    }

    /**
     * Exposes the static download list shared by all instances.
     */
    public ArrayList<String> getList(){
        return downloadlist;
    }
    /**
     * Getter and setter for the handler that the back callback consults.
     */
    public back_press_and_refresh getBack_press_and_refresh() {
        return back_press_and_refresh;
    }
    public void setBack_press_and_refresh(back_press_and_refresh back_press_and_refresh) {
        this.back_press_and_refresh = back_press_and_refresh;
    }

    /**
     * Handles the drawer items by launching external intents for the store listing, the privacy
     * page, sharing the app link and rating.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.More_app_item: {
                // Not wrapped in try, so a device with no browser or store app raises
                // ActivityNotFoundException here.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(browserIntent);
            }
            break;
            case R.id.Privacy_Policy_item: {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy.example/home"));
                    startActivity(browserIntent);
                } catch (Exception e) {
                }
            }
            break;
            case R.id.Share_with_your_friends_item: {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.bravilix.android");
                sendIntent.setType("text/plain");

                startActivity(sendIntent);
            }
            break;
            case R.id.Rate_the_app_item: {
                try {
                    // Tries the market: scheme first; if no app handles it,
                    // ActivityNotFoundException drops to the https store page.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.bravilix.android"));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException anfe) {
                    try {
                        // Any failure of the web fallback is ignored, so the tap does nothing.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.bravilix.android"));
                        startActivity(browserIntent);
                    } catch (Exception m) {
                    }
                }
            }
        }
        // Returning true marks the item as handled and selected for every id, including ids not
        // matched above.
        return true;
    }
    /**
     * Wires the toolbar buttons: rate uses the same market-then-web fallback as the drawer, and
     * help opens the help activity.
     */
    private void on_click_tool() {
        findViewById(R.id.rate). setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.bravilix.android"));
                    startActivity(browserIntent);
                } catch (ActivityNotFoundException anfe) {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.bravilix.android"));
                        startActivity(browserIntent);
                    } catch (Exception m) {
                    }
                }
            }
        });
        findViewById(R.id.help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, help.class));
            }
        });



    }

    /**
     * Finishes at once, without consulting back_press_and_refresh.
     */
    private void back_p() {

        finish();

    }

    /**
     * Off tab 2, super hands the key to the back dispatcher, whose callback asks
     * back_press_and_refresh before finishing.
     */
    @Override
    public void onBackPressed() {
        if(last_index==2) {
            tabLayout.getTabAt(0).select();
        }
        else {
            super.onBackPressed();
        }

    }

    @Override
    public void return_to_fragment_internet_ok() {
    }

    /**
     * Builds the two tabs, shows the link fragment, and installs the listener that swaps fragments
     * and icons on later tab changes.
     */
    private void oncreate(){

        on_click_tool();
        ((NavigationView) findViewById(R.id.maindawer)).setNavigationItemSelectedListener(this);

        tabLayout= findViewById(R.id.tablayput);
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_url).setText(getResources().getString(R.string.url)));
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_diskette_gray).setText(getResources().getString(R.string.saved)));

        // The listener is added further down, so this selection does not trigger it; that is why
        // the first fragment is committed by hand just below.
        tabLayout.getTabAt(0).select();

        // The field is the instance that onResume calls start_download on, so it must point to the
        // fragment being shown.
        frag_link = new frag_link();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // commit() is asynchronous, and each tab change adds another back-stack entry under the
        // same tag.
        fragmentTransaction.replace(R.id.linm, frag_link, "findThisFragment").addToBackStack(null).commit();



        // Tab changes are handled in onTabSelected only; reselecting the current tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int index = tab.getPosition();


                // Shows view_v on every tab change, whichever tab was chosen.
                findViewById(R.id.view_v).setVisibility(View.VISIBLE);

                if(index==0){
                    // A new link fragment is made on each return to tab 0, and the field is
                    // updated so later resume handling reaches the visible one.
                    frag_link = new frag_link();
                    tab.setIcon(R.drawable.ic_url);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.linm, frag_link, "findThisFragment").addToBackStack(null).commit();

                } else if (index == 1) {
                    tab.setIcon(R.drawable.ic_diskette);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.linm,new frag_downloaded(), "findThisFragment").addToBackStack(null).commit();

                }
                // Uses the old last_index to switch the previously selected tab back to its gray
                // icon. This has to happen before last_index is overwritten two lines below.
                if(last_index==0) {
                    tabLayout.getTabAt(last_index).setIcon(R.drawable.ic_url_gray);
                }else if (last_index==1){
                    tabLayout.getTabAt(last_index).setIcon(R.drawable.ic_diskette_gray);
                }
                getWindow().setStatusBarColor(ContextCompat.getColor(MainActivity.this,R.color.colorAccent));
                // Stores the new position for the next change and for the back handling.
                last_index=tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

        });

        }


    /**
     * Forwards the permission result to every fragment in the support manager, whether or not that
     * fragment made the request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<Fragment> fragmentlists = getSupportFragmentManager().getFragments();
        // Every fragment, visible or not, receives the same requestCode and decides for itself
        // whether it applies.
        for (Fragment x : fragmentlists) {
            x.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }



    /**
     * Recursively deletes cache entries whose last-modified time is more than mintage days before
     * now. deletewhat selects which entries: 1 only paths containing the image cache name, 2 every
     * old entry, and any other value only the listed WebView and image cache paths. With mintage 0
     * the cutoff is the current moment, so almost every existing entry qualifies; with mintage 5,
     * only entries older than five days.
     */
    private void clearCacheFolder(final File dir, final int mintage,int deletewhat) {
        try {
            if (dir!= null && dir.isDirectory()) {
                // If listFiles returns null, for example on a read error, the resulting exception
                // is caught below and the method returns quietly.
                for (File child:dir.listFiles()) {
                    //first delete subdirectories recursively
                    if (child.isDirectory()) {
                        // Children are emptied first, because File.delete on a directory only
                        // succeeds once the directory is empty.
                        clearCacheFolder(child, mintage,deletewhat);
                    }

                    //then delete the files and subdirectories in this dir
                    //only empty directories can be deleted, so subdirs have been done first
                    if (child.lastModified() < new Date().getTime() - mintage * DateUtils.DAY_IN_MILLIS) {
                        if (deletewhat == 1) {
                            if (child.getPath().contains("image_manager_disk_cache")) {
                                child.delete();
                            }
                        } else if (deletewhat == 2) {
                            // Mode 2 deletes any old entry; a failed delete only returns false and
                            // is not checked.
                            child.delete();
                        } else {
                            // The default mode matches absolute path fragments, so it depends on
                            // the app's package path appearing in the cache path.
                            if (child.getPath().contains("/data/user/0/com.bravilix.android/cache/WebView/Default/HTTP Cache")) {
                                child.delete();
                            } else if (child.getPath().contains("/data/data/com.bravilix.android/cache/webviewCacheChromium")) {
                                child.delete();
                            } else if (child.getPath().contains("image_manager_disk_cache")) {
                                child.delete();
                            } else if (child.getPath().contains("/data/user/0/com.bravilix.android/cache/org.chromium.android_webview")) {
                                child.delete();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * Cleans the app's internal cache directory only; the external cache is not passed in here.
     */
    public void clearCache(final Context context, final int mintage,final int deletewhat) {
        final File cache = context.getCacheDir();
        clearCacheFolder(cache, mintage,deletewhat);
    }

    /**
     * On API 28 and lower, if either storage permission is missing, resume does no link handling;
     * nothing here requests the permissions.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P&&(ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED||
                ContextCompat.checkSelfPermission(MainActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED)){
            return;
        }

        Log.e("dddownler","onResume");

        // A shared intent is handled once: it is replaced, so a later resume reads the clipboard.
        final Intent intent = getIntent();
        setIntent(new Intent());
        final String action = intent.getAction();
        final String type = intent.getType();
        // Posting defers the intent and clipboard check to a later turn of the UI thread, after
        // onResume returns, giving the frag_link transaction queued by commit() a chance to run
        // first.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {

                // Shared text and shared images are handled the same way: the link is taken from
                // EXTRA_TEXT, and only a link containing the checked host is downloaded. A missing
                // extra makes link null, and the resulting exception is only logged.
                if (Intent.ACTION_SEND.equals(action) && type != null) {
                    if ("text/plain".equals(type)) {
                        try {
                            String link=intent.getStringExtra(Intent.EXTRA_TEXT);
                            // The 1 passed to start_download is the same on every path in this
                            // method.
                            if (link.contains("instagram.com")){
                                frag_link.start_download(1, link);
                            }
                        }catch (Exception k){
                            Log.e("dddownler","onResume e1="+k.getMessage());

                        }

                    } else if (type.startsWith("image/")) {
                        try {
                            String link=intent.getStringExtra(Intent.EXTRA_TEXT);
                            if (link.contains("instagram.com")){
                                frag_link.start_download(1, link);
                            }
                        }catch (Exception k){
                            Log.e("dddownler","onResume e2="+k.getMessage());

                        }
                    }
                }
                else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
                    // For multiple shared images only EXTRA_TEXT is read; the stream extras are
                    // not looked at.
                    if (type.startsWith("image/")) {
                        try {

                                String link=intent.getStringExtra(Intent.EXTRA_TEXT);
                                if (link.contains("instagram.com")){
                                    frag_link.start_download(1, link);
                                }

                        }catch (Exception k){
                            Log.e("dddownler","onResume e3="+k.getMessage());

                        }
                    }
                }
                else {
                    // Without a share intent, the first clipboard item's text is used, so copying
                    // a matching link and returning to the app starts a download.
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    if (clipboard != null) {
                        try {
                            if (clipboard.getPrimaryClip() != null) {
                                if (clipboard.getPrimaryClip().getItemCount() > 0) {
                                    if (clipboard.getPrimaryClip().getItemAt(0).getText() != null ) {
                                        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
                                        Log.e("dddownler","onResume2");

                                        // links_copy makes each distinct clipboard link start only
                                        // once per activity instance; a different link, or the
                                        // same link after recreation, starts again.
                                        if (link.contains("instagram.com")&&!links_copy.contains(link)) {
                                            links_copy.add(link);
                                            Log.e("dddownler","onResume3");

                                            frag_link.start_download(1, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
                                        }

                                    }

                                }
                            }
                        } catch (Exception k) {

                            Log.e("dddownler","onResume e4="+k.getMessage());
                        }
                    }
                }

            }
        });

    }

    /**
     * Cache cleanup is started after super.onDestroy, on a plain background thread, so the
     * directory walk and deletes do not block the UI thread.
     */
    @Override
     protected void onDestroy() {

        super.onDestroy();
        // The thread is not joined or tracked, so it may still be running after the activity is
        // gone.
        new Thread(){
            @Override
            public void run() {
                super.run();

                initializeCache();
            }
        }.start();




    }

    /**
     * Adds up the internal and external cache sizes in bytes, converts the total to whole
     * megabytes by integer division, and picks a cleanup band. Only the internal cache is then
     * cleaned, through clearCache.
     */
    private void initializeCache() {
        long size = 0;
        size += getDirSize(getCacheDir());
        final File externalCacheDir = getExternalCacheDir();
        if (externalCacheDir != null) {
            size += getDirSize(externalCacheDir);
        }
        // Integer division rounds down. Example: 5,767,168 bytes is 5,632 KB, which gives 5 MB, so
        // nothing below is done.
        final int size_in_megs= (int) (size/1024)/1024;

        // Bands are checked from the top down, so only the first match runs. Example: 45 MB fails
        // >50 and matches >40, so every cache entry is deleted (mode 2, age 0).
        if(size_in_megs>50){
            clearCache(this,0,0);
        }
        else if(size_in_megs>40){
            // Between 41 and 50 MB, mode 2 removes all entries, while sizes above 50 MB use only
            // the narrower path-matching mode 0.
            clearCache(this,0,2);
        }
        else if(size_in_megs>30){
            clearCache(this,0,0);
        }
        else if(size_in_megs>20){
            // Between 21 and 30 MB, only matching WebView and image cache entries older than five
            // days are removed.
            clearCache(this,5,0);
        }
        else if(size_in_megs>5) {
            clearCache(this,0,1);
        }

    }



    /**
     * Returns the total byte size of regular files under dir, recursing into subdirectories; a
     * null dir gives 0.
     */
    public long getDirSize(File dir) {
        if (dir == null) {
            return 0;
        }
        long dirSize = 0;
        try {
            // listFiles returns null when dir is not a directory or cannot be read; the loop then
            // throws, which is caught, and the sum gathered so far is returned.
            File[] files = dir.listFiles();
            for (File file : files) {
                if (file != null && file.isDirectory()) {
                    dirSize += getDirSize(file);
                }
                else if (file != null && file.isFile()) {
                    dirSize += file.length();
                }
            }
        } catch (NullPointerException e) {
        }
        return dirSize;
    }

    /**
     * Builds and shows a five-star rating dialog. Star buttons fill the icons up to the chosen
     * star and store the count in star; OK records "rated" and then either opens the store page
     * for 5 stars or plays a check animation before dismissing.
     */
    public void rate_the_app(){
        // Creating AlertDialog
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        View mView = getLayoutInflater().inflate(R.layout.rate_the_app, null, false);
        ImageView img_ok=mView.findViewById(R.id.btn_ok);


        // Reset for each new dialog, so pressing OK without touching a star counts as one star.
        star=1;
        mView.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(alertDialog!=null&&alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
            }
        });
        // Each star button redraws all five icons, filled up to its position and empty after it,
        // so the display always matches star.
        mView.findViewById(R.id.star1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageView)mView.findViewById(R.id.s1)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s2)).setImageResource(R.drawable.ic_baseline_star_border_24);
                ((ImageView)mView.findViewById(R.id.s3)).setImageResource(R.drawable.ic_baseline_star_border_24);
                ((ImageView)mView.findViewById(R.id.s4)).setImageResource(R.drawable.ic_baseline_star_border_24);
                ((ImageView)mView.findViewById(R.id.s5)).setImageResource(R.drawable.ic_baseline_star_border_24);
                star=1;
            }
        });
        mView.findViewById(R.id.star2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageView)mView.findViewById(R.id.s1)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s2)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s3)).setImageResource(R.drawable.ic_baseline_star_border_24);
                ((ImageView)mView.findViewById(R.id.s4)).setImageResource(R.drawable.ic_baseline_star_border_24);
                ((ImageView)mView.findViewById(R.id.s5)).setImageResource(R.drawable.ic_baseline_star_border_24);
                star=2;
            }
        });
        mView.findViewById(R.id.star3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageView)mView.findViewById(R.id.s1)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s2)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s3)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s4)).setImageResource(R.drawable.ic_baseline_star_border_24);
                ((ImageView)mView.findViewById(R.id.s5)).setImageResource(R.drawable.ic_baseline_star_border_24);
                star=3;
            }
        });
        mView.findViewById(R.id.star4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageView)mView.findViewById(R.id.s1)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s2)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s3)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s4)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s5)).setImageResource(R.drawable.ic_baseline_star_border_24);
                star=4;
            }
        });
        mView.findViewById(R.id.star5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageView)mView.findViewById(R.id.s1)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s2)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s3)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s4)).setImageResource(R.drawable.ic_baseline_star_24);
                ((ImageView)mView.findViewById(R.id.s5)).setImageResource(R.drawable.ic_baseline_star_24);
                star=5;
            }
        });
        img_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The rated flag is stored before the star check, so it becomes true whatever
                // rating is chosen.
                Global_oj.sharedPreferences.edit().putBoolean("rated", true).commit();

                // Only a 5-star rating goes to the store page; any lower rating stays inside the
                // dialog.
                if(star==5){
                    if(alertDialog!=null&&alertDialog.isShowing()){
                        alertDialog.dismiss();
                    }
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+"com.bravilix.android"));
                        startActivity(browserIntent);
                    }catch (Exception m){

                    }

                }
                else {
                    // Hides the stars and OK button so the rating cannot be pressed again while
                    // the check icon animates.
                    mView.findViewById(R.id.lin_stars).setVisibility(View.GONE);
                    img_ok.setVisibility(View.GONE);
                    Animation feedBackWobble= AnimationUtils.loadAnimation(MainActivity.this, R.anim.alpha);
                    mView.findViewById(R.id.btn_check).startAnimation(feedBackWobble);
                    feedBackWobble.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            mView.findViewById(R.id.btn_check).setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The dialog closes only when the animation ends, and only if it is
                            // still showing.
                            if(alertDialog!=null&&alertDialog.isShowing()){
                                alertDialog.dismiss();
                            }

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

            }
        });
        mBuilder.setView(mView);
        // The new dialog replaces alertDialog before any listener above can run, since those
        // listeners only fire after show.
        alertDialog = mBuilder.create();
        // Skips showing when the activity is finishing, which would otherwise fail because the
        // window is going away.
        if(!alertDialog.isShowing()&&!this.isFinishing()){
            alertDialog.show();
        }
    }
}
