/*
 * Turns off nested scrolling in every constructor and measures with an effectively unbounded
 * height. As a result it lays out every row and lets the enclosing scroll view do the scrolling.
 */
package com.taltevo.android.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView placed inside a scrolling parent: it is as tall as all its rows and leaves the
 * scrolling to the parent.
 */
public class NestedRecyclerView extends RecyclerView {

    public NestedRecyclerView(Context context) {
        super(context);
        setNestedScrollingEnabled(false);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public NestedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A measure spec stores the size in 30 bits, with the top two bits holding the mode, so
        // Integer.MAX_VALUE >> 2 is the largest size AT_MOST can carry. The parent's height spec
        // is ignored.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
