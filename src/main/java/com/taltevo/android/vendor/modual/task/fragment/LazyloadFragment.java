/*
 * Delays a page's first load until its views exist and the pager reports the page visible, in
 * whichever order those happen. onViewCreated reads the arguments, builds the views and marks the
 * page prepared, while setUserVisibleHint records visibility. Both lead into tryLoad, which runs
 * lazyLoad once and onVisible each time the page is shown. Setting isOpenLazyLoad to false in
 * parseData makes the page count as visible as soon as its views exist.
 */
package com.taltevo.android.vendor.modual.task.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevo.android.base.BaseFragment;

/**
 * A page of a ViewPager that loads its data only the first time it is shown: lazyLoad runs once
 * the view is made and the page is visible; onVisible and onHide follow the page being shown.
 */
public abstract class LazyloadFragment extends BaseFragment {
    /**
     * True from onViewCreated until onDestroyView. While it is false, tryLoad does nothing, so
     * visibility hints that arrive before the views exist are only recorded.
     */
    private boolean mPrepared;
    /**
     * onDestroyView does not reset this, so a page whose view is rebuilt does not load again.
     */
    private boolean mFirst = true;
    private boolean mVisibleToUser;
    /** When false (set in parseData), the page loads as soon as its views exist, shown or not. */
    protected boolean isOpenLazyLoad = true;

    /** The layout of the page. */
    protected abstract int setContentView();

    protected abstract void initViews();

    /** Loads the data; runs once, the first time the page is shown. */
    protected abstract void lazyLoad();

    /** Reads the arguments, before the views are made. */
    protected void parseData() {
    }

    protected void onVisible() {
    }

    protected void onHide() {
    }

    /** Whether lazyLoad has not run yet. */
    protected boolean isFirst() {
        return mFirst;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(setContentView(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // parseData runs before the visibility check, so it can turn isOpenLazyLoad off in time to
        // take effect.
        parseData();
        initViews();
        mPrepared = true;
        if (getUserVisibleHint() || !isOpenLazyLoad) {
            mVisibleToUser = true;
            tryLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            tryLoad();
        } else if (mPrepared) {
            onHide();
        }
    }

    private void tryLoad() {
        if (!mPrepared || !mVisibleToUser) {
            return;
        }
        if (mFirst) {
            mFirst = false;
            lazyLoad();
        }
        // onVisible runs every time the page is shown, after the first load on the first showing.
        onVisible();
    }

    @Override
    public void onDestroyView() {
        mPrepared = false;
        super.onDestroyView();
    }
}
