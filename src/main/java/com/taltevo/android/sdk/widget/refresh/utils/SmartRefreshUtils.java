/*
 * A wrapper around SmartRefreshLayout's no-more-data reset that ignores a null layout.
 */
package com.taltevo.android.sdk.widget.refresh.utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Helpers for SmartRefreshLayout.
 */
public class SmartRefreshUtils {

    /** Lets the layout load more again after it reported that there is no more data. */
    public static void resetNoMoreData(SmartRefreshLayout layout) {
        if (layout != null) {
            layout.resetNoMoreData();
        }
    }
}
