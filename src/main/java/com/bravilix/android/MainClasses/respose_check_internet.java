/*
 * Declares one no-argument callback that implementers run when signalled.
 */
package com.bravilix.android.MainClasses;

public interface respose_check_internet {
    public void return_to_fragment_internet_ok();

}
