/*
 * Tab layout that sets each tab's minimum width before every measure pass. The screen width is
 * split evenly by the tab count, so the tabs spread across the display.
 */
package com.bravilix.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

public class CustomTabLayout extends TabLayout {
    public CustomTabLayout(Context context) {
        super(context);
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cast requires the first child to be the ViewGroup that holds the tab views.
        ViewGroup mTabStrip = (ViewGroup) getChildAt(0);
        int tabCount = mTabStrip.getChildCount();
        // With no tabs, widths are left alone, which also avoids dividing by zero.
        if (tabCount != 0) {
            // Integer division, so a 1080 px screen with 4 tabs gives 270 px each, and with 7 tabs
            // gives 154 px.
            int tabWidth = getContext().getResources().getDisplayMetrics().widthPixels / tabCount;

            for (int i = 0; i < tabCount; i++) {
                View view = mTabStrip.getChildAt(i);
                view.setMinimumWidth(tabWidth);
            }
        }
        // The minimum widths are set before super measures, so this pass already uses them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
