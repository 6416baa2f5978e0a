package com.taltevo.android.vendor.modual.park.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A block of the parking home page: builds its view once and shows or hides it.
 */
public abstract class BaseParkView {
    protected Activity mActivity;
    protected LayoutInflater mLayoutInflater;

    public BaseParkView(Activity activity) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    public abstract View getView();

    public void showView() {
        if (getView() != null) {
            getView().setVisibility(View.VISIBLE);
        }
    }

    public void hideView() {
        if (getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    protected String getString(int resId) {
        return mActivity.getString(resId);
    }
}
