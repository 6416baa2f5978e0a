/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): a pie chart's data: one data set. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

public class PieData {
    private final IPieDataSet mDataSet;
    private boolean mDrawValues = true;

    public PieData(IPieDataSet dataSet) {
        mDataSet = dataSet;
    }

    public IPieDataSet getDataSet() {
        return mDataSet;
    }

    /**
     * Only stores the flag; MPAndroidChart's ChartData passes it to each data set.
     */
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    /** Sum of the slice values. */
    public float getYValueSum() {
        float sum = 0;
        for (int i = 0; mDataSet != null && i < mDataSet.getEntryCount(); i++) {
            sum += mDataSet.getEntryForIndex(i).getValue();
        }
        return sum;
    }
}
