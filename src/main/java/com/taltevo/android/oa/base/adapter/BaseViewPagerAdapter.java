/*
 * Serves fragments and titles from two lists given at construction, paired by index. The fragment
 * list sets the page count, and titles are optional.
 */
package com.taltevo.android.oa.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments with plain text titles, paired by index.
 */
public class BaseViewPagerAdapter extends FragmentPagerAdapter {
    private List<String> mTitleList;
    private List<Fragment> mFragmentList;

    public BaseViewPagerAdapter(FragmentManager fm, List<String> titleList, List<Fragment> fragmentList) {
        super(fm);
        mTitleList = titleList;
        mFragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the instance held in the list; the pager asks for it only when it has no
        // fragment for that page yet.
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing or shorter title list gives a null title instead of throwing.
        return mTitleList != null && position < mTitleList.size() ? mTitleList.get(position) : null;
    }
}
