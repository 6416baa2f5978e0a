/*
 * Shows a text summary of the time statistics, reading the series from the parent fragment's view
 * model instead of loading them itself. It must be hosted as a child of EnterFragment or
 * LeaveFragment; under any other parent nothing is observed and the text stays empty. Each series
 * is listed with its number of time points.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.taltevo.aclink.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.android.vendor.module.aclink.R

/**
 * The "by time" page of the entry or exit statistics: the time series of formal, temporary and
 * unauthorized passages, fed by the view model of the parent screen (entry or exit).
 */
class TimeTypeFragment : Fragment() {

    /** The enter status (AclinkEnterStatus code) from the "type" argument. */
    var type: Byte = -1

    /**
     * Instance-level factory, like AuthTypeFragment's, so callers build it from an existing
     * fragment with the "type" argument.
     */
    fun newInstance(type: Byte): TimeTypeFragment {
        // Never touches the receiver, so any TimeTypeFragment instance, even a fresh one, can
        // build the new fragment.
        val fragment = TimeTypeFragment()
        fragment.arguments = bundleOf(Pair("type", type))
        return fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing "type" argument gives 0 here, so -1 is seen only before onCreate runs.
        type = arguments?.getByte("type", 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // 16dp converted to pixels by the screen density.
        val padding = (16 * inflater.context.resources.displayMetrics.density).toInt()
        return TextView(inflater.context).apply { setPadding(padding, padding, padding, padding) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer is removed when the view is destroyed and
        // added again with a new view.
        val observer = Observer<SparseArray<List<DoorStatisticByTimeDTO>>> { series -> show(series) }
        when (val parent = parentFragment) {
            is EnterFragment -> parent.viewModel.enterDataByTime.observe(viewLifecycleOwner, observer)
            is LeaveFragment -> parent.viewModel.leaveDataByTime.observe(viewLifecycleOwner, observer)
        }
    }

    /** One line per series (0 formal, 1 temporary, 2 unauthorized) with its number of time points. */
    private fun show(series: SparseArray<List<DoorStatisticByTimeDTO>>) {
        // Series keys 0 to 2 match these name indices, and a missing key counts as 0. For example,
        // key 0 with 24 entries and no key 2 shows 24 for formal and 0 for unauthorized.
        val names = arrayOf(
            getString(R.string.aclink_regular_auth),
            getString(R.string.aclink_temp_auth),
            getString(R.string.aclink_unauth)
        )
        (view as? TextView)?.text = names.indices.joinToString("\n") { i ->
            "${names[i]}: ${series[i]?.size ?: 0}"
        }
    }
}
