/*
 * Contract for a tab bar that can be embedded as a View, filled from TabItem lists, report
 * selection to a listener, and bind to a ViewPager or ViewPager2.
 */
package com.taltevo.android.sdk.widget.zltablayout;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.taltevo.android.R;
import com.taltevo.android.app.TaltevoApp;

import java.util.List;

public interface IZLTabLayout {
    /**
     * These colors are read from resources once, when the interface is first initialized, so the
     * application context must already be available then.
     */
    int DEFAULT_BACKGROUNDCOLOR = ContextCompat.getColor(TaltevoApp.getContext(), R.color.white);
    int DEFAULT_TEXT_NORMAL_COLOR = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_008);
    int DEFAULT_TEXT_HIGHLIGHT_COLOR = ContextCompat.getColor(TaltevoApp.getContext(), R.color.sdk_color_theme);


    View getView();

    void setTabItems(List<TabItem> tabItems);

    void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener);

    void setupWithViewPager(ViewPager viewPager);

    void setupWithViewPager(ViewPager2 viewPager);
}
