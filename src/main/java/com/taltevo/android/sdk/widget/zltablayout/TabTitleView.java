/*
 * MagicIndicator pager title view that keeps the base class's selected and deselected handling and
 * also switches between two caller-supplied typefaces. Until a setter is called, its typeface is
 * null, and setTypeface(null) falls back to the default typeface.
 */
package com.taltevo.android.sdk.widget.zltablayout;

import android.content.Context;
import android.graphics.Typeface;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class TabTitleView extends SimplePagerTitleView {

    private Typeface mSelectedTypeface;
    private Typeface mNormalTypeface;

    public TabTitleView(Context context) {
        super(context);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(mSelectedTypeface);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(mNormalTypeface);
    }

    public void setSelectedTypeface(Typeface selectedTypeface) {
        mSelectedTypeface = selectedTypeface;
    }

    public void setNormalTypeface(Typeface normalTypeface) {
        mNormalTypeface = normalTypeface;
    }
}
