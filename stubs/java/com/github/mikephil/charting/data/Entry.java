/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): one value of a data set, with an optional data object. */
package com.github.mikephil.charting.data;

/**
 * This stub keeps no x value, unlike MPAndroidChart's Entry.
 */
public class Entry {
    private final float mY;
    private final Object mData;

    public Entry(float y, Object data) {
        mY = y;
        mData = data;
    }

    public float getY() {
        return mY;
    }

    public Object getData() {
        return mData;
    }
}
