/*
 * Stand-in for com.safedk.android.internal.DexBridge (SafeDK ad measurement; not served by Maven Central): does nothing.
 */
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {
    public static void appClassOnCreateBefore(Application application) {
    }
}
