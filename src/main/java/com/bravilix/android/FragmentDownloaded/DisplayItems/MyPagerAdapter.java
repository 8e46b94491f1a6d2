package com.bravilix.android.FragmentDownloaded.DisplayItems;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * One pager page per list entry. The list is stored as given, not copied, so its size must stay in
 * step with what the pager has been told.
 */
public class MyPagerAdapter extends FragmentStateAdapter {
    private List<list_array_items> link_id_singles;

    public MyPagerAdapter(@NonNull FragmentActivity fragmentActivity, List<list_array_items> link_id_singles) {
        super(fragmentActivity);
        this.link_id_singles = link_id_singles;
    }

    @Override
    public Fragment createFragment(int position) {
        // Values go through newInstance's argument bundle, so a recreated page can rebuild itself
        // from them.
        return fragments_img.newInstance(link_id_singles.get(position).getLink(), link_id_singles.get(position).getProfile_img(), link_id_singles.get(position).getStorge_path(), link_id_singles.get(position).getUsername(), link_id_singles.get(position).getContent_text(), link_id_singles.get(position).getIs_video());
    }

    @Override
    public int getItemCount() {
        return link_id_singles.size();
    }
}
