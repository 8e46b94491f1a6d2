/*
 * Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads; not served by Maven Central): the callback of a banner.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
