/*
 * Produces a TypeSectionList set up with the same color scheme as the time-slot list. The public
 * factory resolves colors from resources through the context and forwards them in fixed order to a
 * private helper. The helper assigns each color to its matching property on a newly created list.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.util

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.taltevo.android.contacts.widget.module.TypeSectionList
import com.taltevo.android.vendor.module.aclink.R

import kotlin.jvm.JvmStatic

object TypeUtil {

    /**
     * 选单, 切换tab
     */
    @JvmStatic
    fun createSectionListRank(context: Context?): TypeSectionList {
        // The arguments are positional and follow the helper's parameter order: background,
        // default item, default text, selected item, selected text, selected dot. A null context
        // fails at context!!.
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
    ): TypeSectionList {
        // Each call returns its own list, so changing the colors on one result does not affect any
        // other.
        val section = TypeSectionList()

        section.listBackgroundColor = bgColor
        section.defaultItemColor = defItemColor
        section.defaultTextColor = defTextColor
        section.selectedItemColor = selectedItemColor
        section.selectedTextColor = selectedTextColor
        section.selectedDotColor = selectedDotColor

        return section
    }

}
