/*
 * Hosts the alarm screen as a two-page ViewPager2 with a tab strip. AlarmFragmentAdapter supplies
 * the pages, and the options menu offers a search action. The tab mediator labels each tab from
 * TABS by pager position, so the order of TABS must match the adapter's page order. actionActivity
 * is the only entry point and passes no extras.
 */
package com.taltevo.android.vendor.module.aclink.admin.alarm

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.alarm.adapter.AlarmFragmentAdapter

/**
 * 安居防告警: the alarms raised by face and QR recognition, residents in one tab and visitors in
 * the other. The search of the menu finds residents' alarms (SearchResidentActivity); the visitors'
 * search (SearchVisitorActivity) is not in the build (build/left-out.txt).
 */
class AlarmActivity : BaseFragmentActivity() {

    companion object {
        /**
         * Indexed by pager position in the mediator below, so an adapter with more than two pages
         * would index past this array and throw.
         */
        private val TABS = arrayOf("住户", "访客")

        @JvmStatic
        fun actionActivity(context: Context) {
            context.startActivity(Intent(context, AlarmActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_alarm_activity)
        val pager = findViewById<ViewPager2>(R.id.pager)
        pager.adapter = AlarmFragmentAdapter(this)
        // Until attach() runs, the tabs neither follow pager swipes nor get their titles from
        // TABS.
        TabLayoutMediator(findViewById<TabLayout>(R.id.tabs), pager) { tab: TabLayout.Tab, position: Int ->
            tab.text = TABS[position]
        }.attach()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.aclink_menu_search, menu)
        return true
    }

    /**
     * Only the search item is handled here; every other menu item goes to the base class.
     */
    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.search -> {
                SearchResidentActivity.actionActivity(this)
                true
            }
            else -> super.onOptionsItemMildSelected(item)
        }
    }
}
