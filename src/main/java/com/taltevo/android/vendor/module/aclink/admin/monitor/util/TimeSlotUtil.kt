/*
 * Builds a TimeSlotSectionList that carries the color scheme for a selectable section list.
 * createSectionListRank resolves the color resources through the given context and adds a literal
 * parsed hex color for the selected item. It hands all six values to a private helper, which
 * copies them onto a new list object and returns it.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.util

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.taltevo.android.contacts.widget.module.TimeSlotSectionList
import com.taltevo.android.vendor.module.aclink.R

import kotlin.jvm.JvmStatic

object TimeSlotUtil {

    /**
     * 选单, 切换tab
     */
    @JvmStatic
    fun createSectionListRank(context: Context?): TimeSlotSectionList {
        // The context parameter is nullable, but the context!! here throws NullPointerException if
        // it is null. The later getColor calls reuse the same context without another check
        // because Kotlin smart-casts it to non-null after the first one.
        return createSectionList(
            ContextCompat.getColor(context!!, R.color.sdk_color_001),
            0,
            ContextCompat.getColor(context, R.color.sdk_color_008),
            Color.parseColor("#efeff4"),
            ContextCompat.getColor(context, R.color.sdk_color_008),
            ContextCompat.getColor(context, R.color.sdk_color_114)
        )
    }

    private fun createSectionList(
        bgColor: Int,
        defItemColor: Int,
        defTextColor: Int,
        selectedItemColor: Int,
        selectedTextColor: Int,
        selectedDotColor: Int
    ): TimeSlotSectionList {
        // A new instance is made on every call, so two callers never share or change each other's
        // styling.
        val section = TimeSlotSectionList()

        section.listBackgroundColor = bgColor
        section.defaultItemColor = defItemColor
        section.defaultTextColor = defTextColor
        section.selectedItemColor = selectedItemColor
        section.selectedTextColor = selectedTextColor
        section.selectedDotColor = selectedDotColor

        return section
    }

}
