/*
 * Feeds a ViewPager one prebuilt TaskManageFragment per tab and names each page after its tab,
 * using the location type to pick the name. Fragments and tabs are matched by index, so tabs must
 * hold at least as many entries as fragments, in the same order.
 */
package com.taltevo.android.vendor.modual.task.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltevo.android.vendor.modual.task.TaskConstants;
import com.taltevo.android.vendor.modual.task.fragment.TaskManageFragment;
import com.taltevo.rest.flow.FlowCaseLocationType;

import java.util.List;

/**
 * The tabs of the task screen, one task list each.
 */
public class TaskManageFragmentAdapter extends FragmentPagerAdapter {
    private final List<TaskManageFragment> mFragments;
    private final List<TaskConstants.TaskTab> mTabs;
    private final FlowCaseLocationType mLocationType;

    public TaskManageFragmentAdapter(FragmentManager fm, List<TaskManageFragment> fragments, List<TaskConstants.TaskTab> tabs,
                                     FlowCaseLocationType locationType) {
        super(fm);
        mFragments = fragments;
        mTabs = tabs;
        mLocationType = locationType;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The same tab can have a different name for each location type; a null location type is
        // passed through unchanged.
        return mTabs.get(position).getName(mLocationType);
    }
}
