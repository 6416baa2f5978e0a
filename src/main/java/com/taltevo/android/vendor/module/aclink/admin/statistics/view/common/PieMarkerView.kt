/*
 * Marker view for pie charts that, on each highlight, casts the entry to PieEntry and shows its
 * label followed by its data object in one text view, so a slice whose data is "75%" reads as its
 * label plus "75%".
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.content.Context
import android.widget.TextView
import com.taltevo.android.vendor.module.aclink.R
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.highlight.Highlight

class PieMarkerView(context: Context?, layoutResource: Int) : MarkerView(context, layoutResource) {

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        val myPieEntry = e as PieEntry

        val tv = findViewById<TextView>(R.id.text)
        tv.text = myPieEntry.label+" "+myPieEntry.data

    }

}
