/*
 * Opens the access-control statistics screen: a toolbar with an up arrow above a swipeable pager
 * whose pages come from RecordFragmentAdapter, linked to a tab strip. Each tab takes its label
 * from titles at the same position. The static actionActivity helper starts the screen from any
 * Context, and the up arrow closes it.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.admin.statistics.view.adapter.RecordFragmentAdapter
import com.google.android.material.tabs.TabLayoutMediator

class AclinkStatisticsActivity : BaseFragmentActivity() {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, AclinkStatisticsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * The labels are read from the application context when the activity is built, not from the
     * activity's own resources. A tab at position p gets titles[p], so the adapter must have at
     * most three pages and in this order: open, enter, leave.
     */
    private val titles = arrayOf(TaltevoApp.getContext().getString(com.taltevo.android.vendor.module.aclink.R.string.aclink_open_record),
            TaltevoApp.getContext().getString(com.taltevo.android.vendor.module.aclink.R.string.aclink_enter_record),
            TaltevoApp.getContext().getString(com.taltevo.android.vendor.module.aclink.R.string.aclink_leave_record))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.taltevo.android.vendor.module.aclink.R.layout.aclink_admin_statistics_activity)
        setSupportActionBar(findViewById(com.taltevo.android.vendor.module.aclink.R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(false)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        findViewById<ViewPager2>(com.taltevo.android.vendor.module.aclink.R.id.pager).adapter = RecordFragmentAdapter(this)
        // This relies on ViewPager2 keeping its internal RecyclerView as child 0. Turning off item
        // prefetch stops the layout manager from creating neighbouring pages ahead of time.
        val recyclerView = (findViewById<View>(com.taltevo.android.vendor.module.aclink.R.id.pager) as ViewPager2).getChildAt(0) as RecyclerView
        recyclerView.layoutManager?.isItemPrefetchEnabled = false
        // The adapter is set above before attach, because TabLayoutMediator needs an adapter when
        // it attaches. The third argument, true, rebuilds the tabs whenever the adapter's data
        // changes.
        val tabLayoutMediator = TabLayoutMediator(findViewById(com.taltevo.android.vendor.module.aclink.R.id.tabs), findViewById(com.taltevo.android.vendor.module.aclink.R.id.pager), true,
                TabLayoutMediator.TabConfigurationStrategy { tab, position -> tab.text = titles[position] })
        tabLayoutMediator.attach()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up returns true after finishing; every other menu item goes to the base class.
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
