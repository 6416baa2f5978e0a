/*
 * Combines an instant jump with a smooth scroll, so returning to the top animates over at most
 * about ten rows.
 */
package com.taltevo.android.utils;

import android.widget.AbsListView;

/**
 * ListView helpers.
 */
public class ListViewUtils {

    /**
     * Scrolls smoothly back to the first item; from far down it first jumps near the top so the
     * scroll stays short.
     */
    public static void smoothScrollListViewToTop(AbsListView listView) {
        if (listView == null) {
            return;
        }
        int jumpFrom = 10;
        // Only lists scrolled past row 10 jump first; lists nearer the top scroll smoothly the
        // whole way.
        if (listView.getFirstVisiblePosition() > jumpFrom) {
            listView.setSelection(jumpFrom);
        }
        listView.smoothScrollToPosition(0);
    }
}
