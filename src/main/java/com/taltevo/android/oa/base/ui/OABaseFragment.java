/*
 * Loads data once per view, only when two lifecycle signals (view created and the visible hint)
 * have both arrived, in either order. Each signal calls the same check. onDestroyView clears both
 * flags, so a view built later loads again.
 */
package com.taltevo.android.oa.base.ui;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.base.BaseFragment;

/**
 * Base of the OA fragments, which load their data lazily: lazyFetchData() runs once, when the
 * view has been created and the fragment is visible to the user (for a page of a ViewPager, when
 * its page is first shown). It runs again after the view was destroyed and created anew.
 */
public abstract class OABaseFragment extends BaseFragment {

    /**
     * Set in onViewCreated and cleared in onDestroyView, so a visible hint that arrives before the
     * view exists does not fetch.
     */
    private boolean isViewPrepared;
    private boolean hasFetchData;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isViewPrepared = true;
        // Covers the order where the hint was already true before the view existed, as for a page
        // that is shown first.
        lazyFetchDataIfPrepared();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyFetchDataIfPrepared();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hasFetchData = false;
        isViewPrepared = false;
    }

    private void lazyFetchDataIfPrepared() {
        // The flag is set before lazyFetchData runs, so a second trigger during that call finds it
        // set and skips.
        if (getUserVisibleHint() && !hasFetchData && isViewPrepared) {
            hasFetchData = true;
            lazyFetchData();
        }
    }

    /**
     * True once lazyFetchData has run for the current view.
     */
    public boolean isHasFetchData() {
        return hasFetchData;
    }

    /**
     * Loads the fragment's data; called once the view exists and the fragment is visible.
     */
    protected void lazyFetchData() {
    }
}
