/*
 * Static holder for app-wide objects and interstitial ads. CreateGlobalOj stores the context,
 * creates the download manager and shared preferences once, and starts an AdMob interstitial load.
 * show_ads prefers a loaded AdMob ad, then a ready AppLovin ad. Otherwise it sets show_ads_direct
 * so the next successful load shows immediately. A failed AdMob load starts an AppLovin load, and
 * closing either ad reloads AdMob through ads(). The stored context is cast to Activity for
 * UI-thread work and showing, so it must be an Activity.
 */
package com.bravilix.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class Global_oj {
    /**
     * Replaced on every CreateGlobalOj call, while download_manager_locally keeps the context it
     * was first created with.
     */
    public static Context context;
    public static Download_manager_locally download_manager_locally;
    public static SharedPreferences sharedPreferences;
    /**
     * A pending show request, made while no ad was ready. It is cleared once a later load shows an
     * ad.
     */
    private static boolean show_ads_direct = false;
    private static MaxInterstitialAd interstitialAd_max;
    static InterstitialAd interstitialAd;

    public static void CreateGlobalOj(Context context1) {
        context= context1;

        // Created only on the first call, so its download queue survives later calls.
        if (download_manager_locally==null)
            download_manager_locally=new Download_manager_locally(context1);

        if (sharedPreferences==null)
            sharedPreferences=context1.getSharedPreferences("sharep", Context.MODE_PRIVATE);


        ads();
    }



    public static void show_ads() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("adsasdsdaasd", "show_ads1");
                if (interstitialAd!=null) {
                    Log.e("adsasdsdaasd", "show_ads2");
                    interstitialAd.show((Activity) context);

                }else if (interstitialAd_max!=null && interstitialAd_max.isReady()){
                    Log.e("adsasdsdaasd", "show_ads3");
                    interstitialAd_max.showAd();
                }else {
                    Log.e("adsasdsdaasd", "show_ads4");
                    // No ad is available, so the request is remembered for the next successful
                    // load.
                    show_ads_direct = true;
                }
            }
        });
    }

    public static void ads() {
            load_ads_admob();
    }
    private static void load_ads_admob(){
        Log.e("adsasdsdaasd", "load_ads_admob");
        // Drops any AppLovin ad, so show_ads does not use it while a new AdMob ad loads.
        interstitialAd_max=null;
        final AdRequest request = new AdRequest.Builder().build();

        InterstitialAd.load(context,"ca-app-pub-0000000000000000/0000000000", request,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull final InterstitialAd loadedAd) {
                        Log.e("adsasdsdaasd", "admon onAdLoaded");



                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The loaded ad is stored and its callbacks attached on the UI
                                // thread.
                                interstitialAd = loadedAd;
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdClicked() {
                                        // Called when a click is recorded for an ad.

                                        super.onAdClicked();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        // Clearing before ads() means show_ads finds no AdMob ad
                                        // until the reload succeeds.
                                        interstitialAd = null;
                                        ads();
                                    }

                                    @Override
                                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);

                                    }

                                    @Override
                                    public void onAdImpression() {
                                        super.onAdImpression();
                                    }

                                    @Override
                                    public void onAdShowedFullScreenContent() {


                                        super.onAdShowedFullScreenContent();
                                    }
                                });
                            }
                        });
                        // Serves a show request that arrived while no ad was loaded, then clears
                        // it so the ad is shown only once.
                        if (show_ads_direct) {
                            interstitialAd.show((Activity) context);
                            show_ads_direct = false;
                        }

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        Log.e("adsasdsdaasd", "admob onAdFailedToLoad=" + loadAdError.getMessage());
                        // Clearing the AdMob ad makes show_ads fall through to the AppLovin ad
                        // below.
                        interstitialAd = null;

                        // Falls back to AppLovin when AdMob has no ad
                        interstitialAd_max = new MaxInterstitialAd("YOUR_MAX_AD_UNIT_ID", (Activity) context);
                        interstitialAd_max.setListener(new MaxAdListener() {
                            @Override
                            public void onAdLoaded(MaxAd ad) {
                                Log.e("adsasdsdaasd", "applovin onAdLoaded");

                                // isReady is checked again so the pending request is served only
                                // by a usable ad.
                                if (show_ads_direct && interstitialAd_max.isReady()) {
                                    interstitialAd_max.showAd();
                                    show_ads_direct = false;
                                }


                            }

                            @Override
                            public void onAdLoadFailed(final String adUnitId, MaxError error) {
                                // After this failure the AppLovin ad is never ready, so show_ads
                                // sets show_ads_direct and waits for a later load.
                                Log.e("adsasdsdaasd", "applovin onAdLoadFailed");
                            }

                            @Override
                            public void onAdDisplayed(MaxAd ad) {

                            }

                            @Override
                            public void onAdClicked(MaxAd ad) {

                            }

                            @Override
                            public void onAdHidden(MaxAd ad) {
                                // Hiding restarts the cycle with an AdMob load, which also clears
                                // interstitialAd_max.
                                interstitialAd = null;
                                ads();

                            }

                            @Override
                            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                            }

                        });
                        // The listener is attached before loading, so it receives this load's
                        // outcome.
                        interstitialAd_max.loadAd();
                    }


                });
    }

}
