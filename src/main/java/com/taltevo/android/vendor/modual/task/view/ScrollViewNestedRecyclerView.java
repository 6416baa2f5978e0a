/*
 * A NestedScrollView that adds nothing to it; one constructor serves creation in code and the
 * other inflation from layout XML, where the attribute set arrives.
 */
package com.taltevo.android.vendor.modual.task.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The scroll view of a task detail, holding the task on top of its record list; the list
 * scrolls with it instead of on its own.
 */
public class ScrollViewNestedRecyclerView extends NestedScrollView {

    public ScrollViewNestedRecyclerView(Context context) {
        super(context);
    }

    public ScrollViewNestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
