/*
 * Abstract tab view that the layout drives: it sets the title and then switches the view between
 * its selected and unselected looks.
 */
package com.taltevo.android.sdk.widget.zltablayout.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The custom view of one tab of a ZLTabLayout; the layout tells it when its tab is selected or
 * unselected.
 */
public abstract class BaseTabView extends FrameLayout {

    public BaseTabView(Context context) {
        super(context);
    }

    public BaseTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each subclass shows the text in its own TextView.
     */
    public abstract void setTitle(String title);

    public abstract void onSelected();

    public abstract void onUnselected();
}
