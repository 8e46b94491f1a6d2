package com.bravilix.android.MainClasses.help_p;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.bravilix.android.R;

/**
 * Hosts the three help pages as swipeable pages; each page's close button finishes it.
 */
public class help extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        ((ViewPager2) findViewById(R.id.pager)).setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                if (position == 0) {
                    return new help_main();
                } else if (position == 1) {
                    return new help_link();
                }
                return new help_intent();
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
    }
}
