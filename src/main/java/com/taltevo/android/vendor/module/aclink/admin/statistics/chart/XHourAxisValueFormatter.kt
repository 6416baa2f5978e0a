/*
 * Labels chart X axis values as hours: the float is rounded to a whole number and given a literal
 * ":00" suffix, so 9f becomes "9:00" and 13.4f becomes "13:00".
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.chart

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

import java.text.DecimalFormat

class XHourAxisValueFormatter : ValueFormatter() {
    private val format = DecimalFormat("##:'00'")
    override fun getAxisLabel(value: Float, axis: AxisBase?): String {
        return format.format(value)
    }
}
