/*
 * Supplies the three pages of a ViewPager2 record screen: open-door records, entries and
 * departures. FragmentStateAdapter asks for each page through createFragment when it is needed.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.taltevo.android.vendor.module.aclink.admin.statistics.view.EnterFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.LeaveFragment
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.opendoor.OpenDoorFragment

class RecordFragmentAdapter(fragmentActivity: FragmentActivity):FragmentStateAdapter(fragmentActivity) {
    /**
     * This count must stay in step with createFragment. Any position of 2 or above maps to
     * LeaveFragment.
     */
    override fun getItemCount(): Int = 3

    /**
     * Returns a new instance each time, so a recreated page gets a fresh fragment.
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> OpenDoorFragment()
        1 -> EnterFragment()
        else -> LeaveFragment()
    }
}
