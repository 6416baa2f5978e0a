/* Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting): a view inflated from a layout that the chart draws at the highlighted entry. */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public class MarkerView extends RelativeLayout {
    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
        // This stub never measures or lays out the marker, here or in refreshContent;
        // MPAndroidChart does both so the marker has a size when drawn.
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Called before each draw with the highlighted entry. */
    public void refreshContent(Entry e, Highlight highlight) {
    }
}
