/*
 * Builds one block of the parking home page around a view that subclasses create in getView(),
 * which must set mView. The same page sends each chosen lot to setData. showView and hideView only
 * switch visibility, so both do nothing until getView has run.
 */
package com.taltevo.android.vendor.modual.park.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.taltevo.parking.rest.parking.ParkingLotDTO;

/**
 * A block of the parking home page: {@link #getView()} builds its view (kept in mView), which is
 * then shown or hidden.
 */
public abstract class BaseParkView {
    protected Activity mActivity;
    /**
     * Made from the activity once, so subclasses can inflate their layouts without asking again.
     */
    protected LayoutInflater mLayoutInflater;
    /** The block's view, set by {@link #getView()}. */
    protected View mView;

    public BaseParkView(Activity activity) {
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
    }

    public abstract View getView();

    /** Shows the chosen lot; a block that shows more than the lot has its own setData. */
    public void setData(ParkingLotDTO dto) {
    }

    public void showView() {
        if (mView != null) {
            mView.setVisibility(View.VISIBLE);
        }
    }

    public void hideView() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the text from the activity's resources, so it needs the activity given to the
     * constructor.
     */
    protected String getString(int resId) {
        return mActivity.getString(resId);
    }
}
