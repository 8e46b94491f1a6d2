/*
 * Part of the Google Mobile Ads stand-in (not served by Maven Central): a full-screen ad load
 * answers "no ad", on the main thread as the SDK calls back.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class StandIn {
    public static void noFill(final AdLoadCallback<?> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(new LoadAdError("No fill (stand-in)"));
            }
        });
    }
}
