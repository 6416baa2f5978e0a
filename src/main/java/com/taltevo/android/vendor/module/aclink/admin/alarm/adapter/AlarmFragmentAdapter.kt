/*
 * Supplies the two pages of a ViewPager2: position 0 builds the resident alarm fragment, and every
 * other position builds the visitor one.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.taltevo.android.vendor.module.aclink.admin.alarm.ResidentFragment
import com.taltevo.android.vendor.module.aclink.admin.alarm.VisitorFragment

class AlarmFragmentAdapter(fragmentActivity: FragmentActivity):
    FragmentStateAdapter(fragmentActivity) {

    /**
     * Fixed at 2 pages; this count must stay in step with the position branches in createFragment.
     */
    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {
        // Returns a new instance each time, so a recreated page gets a fresh fragment.
        return if (position == 0) ResidentFragment.newInstance() else VisitorFragment.newInstance()
    }
}
