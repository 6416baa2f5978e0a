/*
 * Shows the rule text from resources in a bottom sheet, built in code as one padded TextView with
 * no layout file.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.R

/**
 * A bottom sheet explaining how the entry and exit statistics are counted and when they update.
 */
class RuleBottomSheetDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 16dp converted to pixels through the screen density: a density of 2.0 gives 16 × 2.0 =
        // 32 px.
        val padding = (16 * inflater.context.resources.displayMetrics.density).toInt()
        return TextView(inflater.context).apply {
            setPadding(padding, padding, padding, padding)
            setText(R.string.aclink_statistics_rule)
        }
    }
}
