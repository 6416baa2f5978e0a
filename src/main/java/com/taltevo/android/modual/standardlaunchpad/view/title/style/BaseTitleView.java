/*
 * Stores the model and the inflater for the subclasses. It hands out the view the subclass built
 * and keeps the "view more" listener for them. Each style decides how the title and footer colours
 * apply.
 */
package com.taltevo.android.modual.standardlaunchpad.view.title.style;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;

import com.taltevo.android.modual.standardlaunchpad.view.title.LaunchPadTitleViewController;
import com.taltevo.android.modual.standardlaunchpad.view.title.TitleModel;

/**
 * A title style of a launchpad block. Subclasses inflate {@link #mTitleView} in their constructor.
 */
public abstract class BaseTitleView {
    protected TitleModel mTitleModel;
    protected LayoutInflater mLayoutInflater;
    /**
     * This stays null in styles that inflate nothing, so callers of getView must allow for null.
     */
    protected View mTitleView;
    /**
     * Subclasses should read this field at click time, so a listener set after construction still
     * receives clicks.
     */
    protected LaunchPadTitleViewController.OnClickListener mOnClickListener;

    public BaseTitleView(TitleModel titleModel, LayoutInflater layoutInflater) {
        mTitleModel = titleModel;
        mLayoutInflater = layoutInflater;
    }

    public View getView() {
        return mTitleView;
    }

    public void setOnClickListener(LaunchPadTitleViewController.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public abstract void setTitleTextColor(@ColorInt int color);

    public abstract void setFooterTextColor(@ColorInt int color);
}
