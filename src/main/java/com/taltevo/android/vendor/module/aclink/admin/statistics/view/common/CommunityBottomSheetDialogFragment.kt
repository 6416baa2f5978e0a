/*
 * Shows CommunityAdapter's rows in a bottom sheet, with the row index given as "select" checked at
 * first. A tap moves the single check to the tapped row, posts a ChooseEvent on the default
 * EventBus and dismisses the sheet. "position" comes from the caller and is returned unchanged, so
 * the posting screen can recognise its own event.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.common

import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.event.ChooseEvent
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.CommunityAdapter
import org.greenrobot.eventbus.EventBus

/**
 * A bottom sheet of the enterprises and communities an admin can see statistics for; the row at
 * "select" starts checked. Picking one posts a ChooseEvent for the screen at "position" and closes
 * the sheet.
 */
class CommunityBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Shared with CommunityAdapter by reference; at most one index is kept true at a time.
     */
    private val itemStateArray = SparseBooleanArray()

    companion object {
        @JvmStatic
        fun newInstance(position: Int, select: Int): CommunityBottomSheetDialogFragment {
            val fragment = CommunityBottomSheetDialogFragment()
            fragment.arguments = bundleOf("position" to position, "select" to select)
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        val position = arguments?.getInt("position", 0) ?: 0
        // Without a "select" argument the first row starts checked.
        itemStateArray.put(arguments?.getInt("select", 0) ?: 0, true)
        val adapter = CommunityAdapter(inflater.context, itemStateArray)
        adapter.setOnItemClickListener { _, _, index ->
            itemStateArray.clear()
            // The state is cleared before the put, so only the tapped row stays checked.
            itemStateArray.put(index, true)
            adapter.notifyDataSetChanged()
            // The event carries the caller's position from the arguments, not the tapped index,
            // together with the item at that index.
            EventBus.getDefault().post(ChooseEvent(position, adapter.getItem(index)))
            dismiss()
        }
        recyclerView.adapter = adapter
        return recyclerView
    }
}
