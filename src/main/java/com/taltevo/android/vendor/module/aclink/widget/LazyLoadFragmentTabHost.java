/*
 * Adds nothing to FragmentTabHost. Its two constructors let it be built in code or inflated from
 * layout XML; tab handling is FragmentTabHost's own.
 */
package com.taltevo.android.vendor.module.aclink.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.fragment.app.FragmentTabHost;

/**
 * The tab host of the door-access home and admin screens: a FragmentTabHost, so each tab's
 * fragment is created only when its tab is first chosen and is kept while other tabs show.
 */
public class LazyLoadFragmentTabHost extends FragmentTabHost {

    public LazyLoadFragmentTabHost(Context context) {
        super(context);
    }

    public LazyLoadFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
