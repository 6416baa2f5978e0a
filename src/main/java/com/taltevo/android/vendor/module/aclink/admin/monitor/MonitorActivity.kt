/*
 * Hosts a two-tab screen in a LazyLoadFragmentTabHost, with a real-time monitor fragment and an
 * exception-warning fragment. onCreate picks the title from the owner type stored in the MMKV
 * store "aclink". It then adds one tab per entry of TABS_TEXT and passes the activity's extras to
 * each fragment. Each tab's text is also its id, so onTabChanged matches the same string resources
 * to switch the action-bar title.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TabHost
import android.widget.TextView

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.widget.LazyLoadFragmentTabHost
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV

class MonitorActivity : BaseFragmentActivity(), TabHost.OnTabChangeListener {

    /**
     * fragmentArray, imageResource and TABS_TEXT are parallel arrays read with the same index, so
     * they must keep the same length and order.
     */
    private val fragmentArray = arrayOf(RealTimeMonitorFragment::class.java, ExceptionWarningFragment::class.java)

    private val imageResource = intArrayOf(R.drawable.aclink_selector_real_time_monitor, R.drawable.aclink_selector_exception_reminder)

    companion object {
        // Resolved once, when the companion object is initialised, from the application context.
        private val TABS_TEXT = arrayOf(TaltevoApp.getContext().getString(R.string.aclink_real_time_monitor),
                TaltevoApp.getContext().getString(R.string.aclink_exception_reminder))

        @JvmStatic
        fun actionActivity(context: Context, extras: Bundle) {
            val intent = Intent(context, MonitorActivity::class.java)
            intent.putExtras(extras)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_monitor_activity)
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()
        // Reads an int and converts it to a byte code, defaulting to COMMUNITY when the key is
        // absent. A null or other owner type leaves the title unchanged.
        val ownerType = AclinkValueOwnerType.fromCode(MMKV.mmkvWithID("aclink")
                .decodeInt("monitor_owner_type", AclinkValueOwnerType.COMMUNITY.code.toInt()).toByte())
        ownerType?.run {
            when (this) {
                AclinkValueOwnerType.COMMUNITY -> setTitle(R.string.aclink_title_community_monitor)
                AclinkValueOwnerType.ENTERPRISE -> setTitle(R.string.aclink_title_enterprise_monitor)
                else -> {}
            }
        }
        // setup must run before addTab. realtabcontent is the container that holds the fragments.
        findViewById<LazyLoadFragmentTabHost>(android.R.id.tabhost).setup(this, supportFragmentManager, R.id.realtabcontent)
        findViewById<LazyLoadFragmentTabHost>(android.R.id.tabhost).tabWidget.showDividers = LinearLayout.SHOW_DIVIDER_NONE

        val bundle = intent.extras
        for (index in TABS_TEXT.indices) {
            // The tab text doubles as the tab id that onTabChanged compares against.
            val tabSpec = findViewById<LazyLoadFragmentTabHost>(android.R.id.tabhost).newTabSpec(TABS_TEXT[index]).setIndicator(getView(index))
            findViewById<LazyLoadFragmentTabHost>(android.R.id.tabhost).addTab(tabSpec, fragmentArray[index], bundle)
        }

        findViewById<LazyLoadFragmentTabHost>(android.R.id.tabhost).setOnTabChangedListener(this)
    }

    private fun getView(index: Int): View {
        val view = View.inflate(this, R.layout.aclink_tabcontent, null)
        val imageView = view.findViewById<ImageView>(R.id.image)
        val tv = view.findViewById<TextView>(R.id.text)
        imageView.setImageResource(imageResource[index])
        tv.text = TABS_TEXT[index]
        return view
    }

    override fun onTabChanged(tabId: String) {
        when (tabId) {
            // Returning to the first tab restores mActionBarTitle. The exception tab gets its own
            // title.
            TaltevoApp.getContext().getString(R.string.aclink_real_time_monitor) -> baseActionBar.setTitle(mActionBarTitle)
            TaltevoApp.getContext().getString(R.string.aclink_exception_reminder) -> baseActionBar.setTitle(R.string.aclink_monitor_exception_reminder)
        }
    }
}
