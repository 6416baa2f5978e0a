/*
 * Hosts the access record statistics screen: a toolbar, a tab strip and a ViewPager2 whose pages
 * come from RecordFragmentAdapter. onViewCreated moves the bars below the status bar and installs
 * the toolbar as the activity's action bar. It then attaches the page adapter and binds tabs to
 * pages with TabLayoutMediator, which reads the lazily built titles. The home action closes the
 * hosting activity.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.RecordFragmentAdapter
import com.taltevo.android.vendor.module.aclink.base.ImmersionFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.gyf.immersionbar.components.ImmersionOwner

class AclinkStatisticsFragment : ImmersionFragment(), ImmersionOwner {

    /**
     * Built on first read through requireContext, so it can only be read while the fragment is
     * attached; the mediator reads it by page position, so indexes 0 to 2 label the tabs in this
     * order.
     */
    private val titles by lazy {
        arrayOf(
            requireContext().getString(R.string.aclink_open_record),
            requireContext().getString(R.string.aclink_enter_record),
            requireContext().getString(R.string.aclink_leave_record)
        )
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.aclink_admin_statistics_activity, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view.findViewById<Toolbar>(R.id.toolbar).layoutParams as ViewGroup.MarginLayoutParams).topMargin = DensityUtils.getStatusBarHeight(activity)
        (view.findViewById<TabLayout>(R.id.tabs).layoutParams as ViewGroup.MarginLayoutParams).topMargin = DensityUtils.getStatusBarHeight(activity)
        // Together with the two margin assignments above, shifts the toolbar, the tabs and the
        // pager content down by the status bar height so none of them sit under it.
        view.findViewById<ViewPager2>(R.id.pager).setPadding(0, DensityUtils.getStatusBarHeight(activity), 0, 0)
        (activity as AppCompatActivity).setSupportActionBar(requireView().findViewById(R.id.toolbar))
        // Shows the up arrow without the home icon or a title; the up press arrives as
        // android.R.id.home in onOptionsItemMildSelected.
        supportActionBar.setDisplayHomeAsUpEnabled(true)
        supportActionBar.setDisplayShowHomeEnabled(false)
        supportActionBar.setDisplayShowTitleEnabled(false)
        setTitle("")
        view.findViewById<ViewPager2>(R.id.pager).adapter = RecordFragmentAdapter(requireActivity())
        // ViewPager2's first child is its internal RecyclerView; turning off item prefetch stops
        // its layout manager from creating neighbouring pages before they are scrolled to.
        view.findViewById<ViewPager2>(R.id.pager).getChildAt(0).let {
            val recyclerView = it as RecyclerView
            recyclerView.layoutManager?.isItemPrefetchEnabled = false
        }
        // Runs after the adapter is set; with autoRefresh true the tabs are rebuilt when the
        // adapter's data changes, and each tab is labelled from titles by position.
        TabLayoutMediator(view.findViewById(R.id.tabs), view.findViewById(R.id.pager), true) { tab, position ->
            tab.text = titles[position]
        }.attach()
    }

    /**
     * Home finishes the hosting activity and reports the item as handled; any other item goes to
     * the base handling.
     */
    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                activity?.finish()
            }
            else -> {
                return super.onOptionsItemMildSelected(item)
            }
        }
        return true
    }
}
