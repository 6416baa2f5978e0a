/*
 * Puts a horizontal row of category tabs above the grid of the parent navigator. bindData rebuilds
 * the tabs first, then hands the parent a list filtered to the selected tab and restores the full
 * list afterwards. A tap on another tab changes mSelectedCategory and runs bindData again. getView
 * must run before bindData, or no tabs appear.
 */
package com.taltevo.android.modual.standardlaunchpad.view.navigator.view;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltevo.android.R;
import com.taltevo.android.modual.standardlaunchpad.model.LaunchPadApp;
import com.taltevo.android.modual.standardlaunchpad.view.navigator.listener.OnDataListener;
import com.taltevo.android.utils.DensityUtils;
import com.taltevo.rest.launchpad.LaunchPadCategoryDTO;
import com.taltevo.rest.launchpadbase.ItemGroupDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Style "Tab": one tab per app category above the icon grid; the grid shows the apps of the
 * selected category (apps carry the index of their category, see Navigator.getCategoryApps).
 */
public class TabNavigatorView extends DefaultNavigatorView {
    /**
     * This is null until getView builds it, and updateTabs does nothing until then.
     */
    private LinearLayout mTabLayout;
    /**
     * This is the position of the selected tab among the categories that hold apps. It survives
     * rebinds and falls back to 0 when it runs past the last tab.
     */
    private int mSelectedCategory;

    public TabNavigatorView(Activity activity, LayoutInflater inflater, int launchpadType, Long layoutId, ItemGroupDTO itemGroup, OnDataListener onDataListener) {
        super(activity, inflater, launchpadType, layoutId, itemGroup, onDataListener);
    }

    @Override
    public View getView(LinearLayout rootView, ViewGroup container) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        HorizontalScrollView scrollView = new HorizontalScrollView(mContext);
        scrollView.setHorizontalScrollBarEnabled(false);
        mTabLayout = new LinearLayout(mContext);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        scrollView.addView(mTabLayout);
        layout.addView(scrollView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The parent's grid goes below the tab row, inside one vertical layout.
        layout.addView(super.getView(rootView, container));
        return layout;
    }

    @Override
    protected void bindData() {
        // The tabs are rebuilt before filtering so that an out-of-range selection is already reset
        // to 0 when the apps are matched.
        updateTabs();
        List<LaunchPadApp> all = mLaunchPadApps;
        List<LaunchPadApp> shown = new ArrayList<>();
        if (all != null) {
            for (LaunchPadApp app : all) {
                if (app != null && app.getCategoryId() == mSelectedCategory) {
                    shown.add(app);
                }
            }
        }
        // The field is swapped only while the parent binds, so the grid shows the filtered apps.
        // Restoring it keeps the full list for the next tab switch. For example, with categories A
        // (2 apps), B (none) and C (1 app), the tabs are A and C, and selecting C shows the app
        // whose category id is 1.
        mLaunchPadApps = shown;
        super.bindData();
        mLaunchPadApps = all;
    }

    private void updateTabs() {
        if (mTabLayout == null) {
            return;
        }
        mTabLayout.removeAllViews();
        List<String> names = new ArrayList<>();
        if (mLaunchPadCategories != null) {
            for (LaunchPadCategoryDTO category : mLaunchPadCategories) {
                // Navigator numbers only the categories that hold apps.
                if (category != null && category.getAppDtos() != null && !category.getAppDtos().isEmpty()) {
                    names.add(category.getName());
                }
            }
        }
        // For example, if the third tab was selected and the data now yields only two tabs, the
        // first tab becomes selected.
        if (mSelectedCategory >= names.size()) {
            mSelectedCategory = 0;
        }
        // Each tab gets 12dp of padding at the sides and 6dp above and below.
        int padding = DensityUtils.dp2px(mContext, 12);
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            TextView tab = new TextView(mContext);
            tab.setText(names.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding / 2, padding, padding / 2);
            boolean selected = i == mSelectedCategory;
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            tab.setTextColor(ContextCompat.getColor(mContext, selected ? R.color.sdk_color_theme : R.color.sdk_color_black_light));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the tab that is already selected does nothing. Any other tab
                    // rebuilds the tabs, so the styles move to the new tab, and filters the grid
                    // again.
                    if (mSelectedCategory != index) {
                        mSelectedCategory = index;
                        bindData();
                    }
                }
            });
            mTabLayout.addView(tab);
        }
    }
}
