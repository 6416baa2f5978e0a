/*
 * Serves a fixed list of fragments to a ViewPager through FragmentPagerAdapter, one page per entry
 * in list order.
 */
package com.taltevo.android.vendor.modual.remind.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the remind search screen.
 */
public class RemindSearchFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Stored by reference. getCount treats null as no pages, while getItem needs a non-null list
     * and a valid index.
     */
    private final List<? extends Fragment> fragments;

    public RemindSearchFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
