/*
 * Switches a container from one fragment to another by hiding the current one and either adding
 * the target on first use or showing it again, committing with state loss allowed.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentUtil {
    companion object {
        fun switchContent(fragmentManager: FragmentManager, containerViewId: Int, from: Fragment, to: Fragment) {
            if (!to.isAdded) {
                fragmentManager.beginTransaction().hide(from).add(containerViewId, to).commitAllowingStateLoss()
            } else {
                fragmentManager.beginTransaction().hide(from).show(to).commitAllowingStateLoss()
            }
        }
    }
}
