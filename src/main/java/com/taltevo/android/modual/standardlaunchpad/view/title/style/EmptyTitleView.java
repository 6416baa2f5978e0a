/*
 * This style inflates no view, so getView returns null and both colour setters do nothing. The
 * controller uses it when a style cannot be built.
 */
package com.taltevo.android.modual.standardlaunchpad.view.title.style;

import android.view.LayoutInflater;

import com.taltevo.android.modual.standardlaunchpad.view.title.TitleModel;

/**
 * The title of an unknown style: shows nothing.
 */
public class EmptyTitleView extends BaseTitleView {

    public EmptyTitleView(TitleModel titleModel, LayoutInflater layoutInflater) {
        super(titleModel, layoutInflater);
    }

    @Override
    public void setTitleTextColor(int color) {
    }

    @Override
    public void setFooterTextColor(int color) {
    }
}
