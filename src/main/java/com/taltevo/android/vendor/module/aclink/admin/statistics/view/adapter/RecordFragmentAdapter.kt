package com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter

import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.taltevo.android.vendor.module.aclink.admin.statistics.view.EnterFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.LeaveFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor.OpenDoorFragment

/**
 * Fixed set of three tabs: open-door, enter and leave records, in that order.
 */
class RecordFragmentAdapter(fragmentActivity: FragmentActivity):FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = fragments.size()

    /**
     * Returns the same prebuilt instance each time instead of a new one, so a recreated page gets
     * a fragment that has already been used.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]

    /**
     * Keys 0 to 2 must stay contiguous, because getItemCount uses size() and createFragment looks
     * up by position.
     */
    private val fragments = SparseArray<Fragment>(3).apply {
        append(0,OpenDoorFragment())
        append(1,EnterFragment())
        append(2,LeaveFragment())
    }
}
