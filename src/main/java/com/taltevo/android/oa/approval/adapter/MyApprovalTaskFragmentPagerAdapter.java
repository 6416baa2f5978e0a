/*
 * Backs a ViewPager with approval task fragments and their tab titles. They are kept in two
 * parallel lists that addFragment fills together, so index i of one list is the title of index i
 * of the other. The page count and each item come straight from the fragment list, and titles can
 * be changed later by position.
 */
package com.taltevo.android.oa.approval.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.taltevo.android.oa.approval.fragment.ApprovalTaskFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of "my approvals" (to do, done, copied to me), each with its tab title.
 */
public class MyApprovalTaskFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<String> mTitles = new ArrayList<>();
    private final List<ApprovalTaskFragment> mFragments = new ArrayList<>();

    public MyApprovalTaskFragmentPagerAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen reaches the resumed state; the other pages
        // stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void addFragment(String title, ApprovalTaskFragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
    }

    /** The page index of the fragment, -1 when it is not a page. */
    public int indexof(ApprovalTaskFragment fragment) {
        return mFragments.indexOf(fragment);
    }

    public void updateTitle(String title, int position) {
        // An out-of-range position is ignored instead of throwing.
        if (position >= 0 && position < mTitles.size()) {
            mTitles.set(position, title);
        }
    }

    @NonNull
    @Override
    public ApprovalTaskFragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
