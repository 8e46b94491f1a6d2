/*
 * Stand-in for com.google.android.gms.ads.LoadAdError (Google Mobile Ads; not served by Maven Central): the error of a failed ad load.
 */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }
}
