/*
 * Stand-in for com.safedk.android.utils.Logger (SafeDK ad measurement; not served by Maven Central): messages go to the log under the tag SafeDK.
 */
package com.safedk.android.utils;

import android.util.Log;

public class Logger {
    public static void d(String message) {
        Log.d("SafeDK", message);
    }
}
