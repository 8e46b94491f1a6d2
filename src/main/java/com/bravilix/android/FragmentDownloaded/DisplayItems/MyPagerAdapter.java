/*
 * Feeds ViewPager2 one fragments_img page per list_array_items entry. The page count is the list
 * size, and each page's fragment is built from the six fields of the entry at that position.
 */
package com.bravilix.android.FragmentDownloaded.DisplayItems;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentStateAdapter {
    private List<list_array_items> items;

    public MyPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<list_array_items> items) {
        super(fragmentActivity);
        this.items = items;
    }

    @Override
    public Fragment createFragment(int position) {
        // Each call builds a fresh fragment from the entry's fields. FragmentStateAdapter may call
        // this again for a position whose page was dropped, and the new page is rebuilt from the
        // same entry.
        return fragments_img.newInstance(items.get(position).getLink(), items.get(position).getProfile_img(), items.get(position).getStorge_path(), items.get(position).getUsername(), items.get(position).getContent_text(), items.get(position).getIs_video());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
