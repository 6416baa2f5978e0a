/*
 * Picks the view class for the model's title style through TitleStyleMapping and builds it with
 * its (TitleModel, LayoutInflater) constructor. Any failure falls back to EmptyTitleView. The
 * other methods pass the view, the click listener and the colours through to that instance.
 */
package com.taltevo.android.modual.standardlaunchpad.view.title;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;

import com.taltevo.android.modual.standardlaunchpad.view.title.style.BaseTitleView;
import com.taltevo.android.modual.standardlaunchpad.view.title.style.EmptyTitleView;

import java.lang.reflect.Constructor;

/**
 * Builds the title view of a launchpad block in the style its model names
 * (see {@link TitleStyleMapping}) and passes colours and clicks through to it.
 */
public class LaunchPadTitleViewController {

    public interface OnClickListener {
        void onViewMoreClicked();
    }

    private BaseTitleView mTitleView;

    public LaunchPadTitleViewController(LayoutInflater layoutInflater, TitleModel titleModel) {
        // A Byte style of 2 becomes "2". A missing style stays null and is looked up as null.
        String style = titleModel.titleStyle == null ? null : String.valueOf(titleModel.titleStyle);
        Class<? extends BaseTitleView> clazz = TitleStyleMapping.getInstance().getViewClassByStyle(style);
        try {
            // Every title style class needs a constructor declared with exactly these two
            // parameter types, or construction falls back.
            Constructor<? extends BaseTitleView> constructor = clazz.getDeclaredConstructor(TitleModel.class, LayoutInflater.class);
            mTitleView = constructor.newInstance(titleModel, layoutInflater);
        } catch (Exception e) {
            e.printStackTrace();
            mTitleView = new EmptyTitleView(titleModel, layoutInflater);
        }
    }

    public View getView() {
        return mTitleView.getView();
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        mTitleView.setOnClickListener(onClickListener);
    }

    public void setTitleBackgroundColor(@ColorInt int color) {
        View view = getView();
        // EmptyTitleView and NoTitleStyleView never inflate a view, so for them the background
        // colour is skipped.
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    public void setTitleTextColor(@ColorInt int color) {
        mTitleView.setTitleTextColor(color);
    }

    public void setFooterTextColor(@ColorInt int color) {
        mTitleView.setFooterTextColor(color);
    }
}
