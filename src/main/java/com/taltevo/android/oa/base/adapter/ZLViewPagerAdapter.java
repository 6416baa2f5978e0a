/*
 * Feeds a fixed list of fragments to a ViewPager and a parallel list of tab items whose names
 * become the page titles. Both lists are read by the same position, and the fragment list alone
 * decides the page count.
 */
package com.taltevo.android.oa.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltevo.android.sdk.widget.zltablayout.TabItem;

import java.util.List;

public class ZLViewPagerAdapter extends FragmentPagerAdapter {
    private List<TabItem> mTitleList;
    private List<Fragment> mFragmentList;

    public ZLViewPagerAdapter(FragmentManager fm, List<TabItem> titleList, List<Fragment>
            fragmentList) {
        super(fm);
        mTitleList = titleList;
        mFragmentList = fragmentList;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the fragment object's hashCode, so it follows the fragment instance
        // rather than its position.
        return mFragmentList.get(position).hashCode();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    //ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position).getName();
    }

    /**
     * Swapping the titles calls notifyDataSetChanged so the tab texts refresh. The fragment list
     * is kept, so the new list needs an entry for every fragment position or getPageTitle fails.
     */
    public void setTitleList(List<TabItem> mTitleList) {
        this.mTitleList = mTitleList;
        notifyDataSetChanged();
    }
}
