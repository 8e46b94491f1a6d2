/*
 * Two-call contract: back_press reports a boolean result and refresh returns nothing.
 */
package com.bravilix.android.FragmentMain;

public interface back_press_and_refresh {
    public boolean back_press();

    public void refresh();

}
