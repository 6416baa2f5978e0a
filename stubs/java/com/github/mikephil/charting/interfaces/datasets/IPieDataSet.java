/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): what a pie chart reads from its data set. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet {
    int getEntryCount();

    PieEntry getEntryForIndex(int index);

    /** The colour of the entry at index; the colours repeat when there are fewer of them. */
    int getColor(int index);
}
