/*
 * Shows the downloaded posts for one link as swipeable pages. It reads the "link" extra from the
 * launching intent and asks the database helper for that link's entries. Then it hands the
 * resulting list to MyPagerAdapter and opens on the first page.
 */
package com.bravilix.android.FragmentDownloaded.DisplayItems;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bravilix.android.MyApplication;
import com.bravilix.android.R;

import java.util.List;

public class display_items extends AppCompatActivity {


    private FragmentStateAdapter adapterViewPager;
    private ViewPager2 viewPager;
    private List<list_array_items> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_display_items);
        viewPager = findViewById(R.id.pager);

        list = MyApplication.getSqldb().select_downloaded_items(getIntent().getStringExtra("link"));


        adapterViewPager = new MyPagerAdapter(this, list);
        // OFFSCREEN_PAGE_LIMIT_DEFAULT leaves the caching of off-screen pages to ViewPager2's
        // internal RecyclerView. No fixed number of neighbouring pages is kept alive.
        viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
        viewPager.setAdapter(adapterViewPager);
        viewPager.setCurrentItem(0);


    }
}
