/*
 * Extends the support library's nested scroll view so that any number of registered listeners hear
 * every change of scroll position. Listeners are called in the order they were added, and the
 * class offers no way to remove them.
 */
package com.taltevo.android.oa.enterprisenotice.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll view of a notice detail that tells its listeners about every scroll.
 */
public class EnterpriseNoticeDetailScrollView extends NestedScrollView {
    private final List<OnScrollChangedListener> mListeners = new ArrayList<>();

    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public EnterpriseNoticeDetailScrollView(Context context) {
        super(context);
    }

    public EnterpriseNoticeDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addOnScrollChangedListener(OnScrollChangedListener listener) {
        mListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The parent runs first, so its own scroll handling is finished before the listeners read
        // the new position.
        super.onScrollChanged(l, t, oldl, oldt);
        for (OnScrollChangedListener listener : mListeners) {
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
