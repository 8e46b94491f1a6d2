/*
 * Stand-in for com.google.android.gms.ads.AdError (Google Mobile Ads; not served by Maven Central): the error an ad load answers with.
 */
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
