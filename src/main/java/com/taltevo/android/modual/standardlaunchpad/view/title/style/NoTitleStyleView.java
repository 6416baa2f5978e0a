/*
 * This style inflates no view, so getView returns null and both colour setters do nothing.
 */
package com.taltevo.android.modual.standardlaunchpad.view.title.style;

import android.view.LayoutInflater;

import com.taltevo.android.modual.standardlaunchpad.view.title.TitleModel;

/**
 * Style "0": the block has no title.
 */
public class NoTitleStyleView extends BaseTitleView {

    public NoTitleStyleView(TitleModel titleModel, LayoutInflater layoutInflater) {
        super(titleModel, layoutInflater);
    }

    @Override
    public void setTitleTextColor(int color) {
    }

    @Override
    public void setFooterTextColor(int color) {
    }
}
