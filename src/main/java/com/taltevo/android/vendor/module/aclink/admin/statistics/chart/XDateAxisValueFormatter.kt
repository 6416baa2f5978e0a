/*
 * Labels chart X axis values as days: each float is rounded to a whole number and given the quoted
 * suffix character, so 5.6f becomes 6 plus that character.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.DecimalFormat

class XDateAxisValueFormatter : ValueFormatter() {
    private val format = DecimalFormat("#'日'")
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return format.format(value)
    }
}
