/*
 * Callback from the grid adapter reporting a tapped item's adapter position.
 */
package com.bravilix.android.FragmentDownloaded;

public interface interface_frag_download
{
     void click(int position);
}
