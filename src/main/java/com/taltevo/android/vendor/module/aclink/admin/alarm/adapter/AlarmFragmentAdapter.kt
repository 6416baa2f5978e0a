package com.taltevo.android.vendor.module.aclink.admin.alarm.adapter

import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.taltevo.android.vendor.module.aclink.admin.alarm.ResidentFragment
import com.taltevo.android.vendor.module.aclink.admin.alarm.VisitorFragment

/**
 * Two fixed tabs: residents at position 0, visitors at position 1.
 */
class AlarmFragmentAdapter(fragmentActivity: FragmentActivity):
    FragmentStateAdapter(fragmentActivity) {

    /**
     * Both fragments are created once with the adapter and handed out by position, rather than a
     * new one per createFragment call.
     */
    private val fragments = SparseArray<Fragment>(2)

    init {
        fragments.append(0, ResidentFragment.newInstance())
        fragments.append(1, VisitorFragment.newInstance())
    }

    override fun getItemCount(): Int {
        return fragments.size()
    }

    override fun createFragment(position: Int): Fragment {
        // Positions come only from 0 until getItemCount, so the lookup always finds a fragment.
        return fragments[position]
    }
}
