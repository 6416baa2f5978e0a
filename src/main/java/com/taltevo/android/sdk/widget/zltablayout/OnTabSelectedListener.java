/*
 * Callback contract a tab layout uses to report a tab being selected, unselected, selected again
 * or double-tapped, each time by tab position.
 */
package com.taltevo.android.sdk.widget.zltablayout;

/**
 * Told about tab changes of a {@link IZLTabLayout}, by tab position.
 */
public interface OnTabSelectedListener {
    void onTabSelected(int position);

    void onTabUnselected(int position);

    void onTabReselected(int position);

    void onDoubleTap(int position);
}
