/*
 * Hosts the access-control admin screen as a tab host of fragments, with one tab for face entry
 * and one for device activation management. onCreate reads the stored owner type from the "aclink"
 * MMKV store. For a community it asks the view model for its config and lets the view model's
 * switch LiveData decide the tabs; for any other type it adds only the management tab at once.
 * Each switch emission clears all tabs and rebuilds them, putting face entry first when the value
 * is true.
 */
package com.taltevo.android.vendor.module.aclink.admin

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TabHost
import android.widget.TabWidget
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.EnterpriseManagerFragment
import com.taltevo.android.vendor.module.aclink.admin.face.FaceEntryFragment
import com.taltevo.android.vendor.module.aclink.admin.face.FaceEntryViewModel
import com.taltevo.android.vendor.module.aclink.base.ImmersionFragment
import com.taltevo.android.vendor.module.aclink.widget.LazyLoadFragmentTabHost
import com.tencent.mmkv.MMKV

import kotlin.jvm.JvmStatic

import timber.log.Timber

class AclinkEnterpriseActivity : BaseFragmentActivity(), TabHost.OnTabChangeListener {

    private val viewModelDelegate:Lazy<FaceEntryViewModel>
    private val kv:MMKV

    companion object {

        /**
         * The three companion arrays are parallel: index 0 is face entry and index 1 is the
         * activation tab. The resource string is read once, through the application context, when
         * the companion is initialised.
         */
        private val TABS_TEXT = arrayOf("人脸录入", TaltevoApp.getContext().getString(R.string.aclink_active_config))
        private val fragmentArray = arrayOf<Class<out ImmersionFragment>>(FaceEntryFragment::class.java,
            EnterpriseManagerFragment::class.java)
        private val imageResource = intArrayOf(R.drawable.aclink_selector_face_entry, R.drawable.aclink_selector_aclink_active)

        @JvmStatic
        public fun actionActivity(context:Context, bundle: Bundle) {
            val intent = Intent(context, AclinkEnterpriseActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * viewModels() only sets up a lazy delegate, so the view model is created on the first
     * getViewModel() call. The "aclink" store id is the same one DeviceDetailActivity reads.
     */
    init {
        viewModelDelegate = viewModels()
        kv = MMKV.mmkvWithID("aclink")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.aclink_activity_enterprise)

        val tabhost: LazyLoadFragmentTabHost = findViewById<LazyLoadFragmentTabHost>(android.R.id.tabhost)
        // setup must run before any addTab call, and the tab fragments are placed in the
        // realtabcontent container.
        tabhost.setup(this, supportFragmentManager, R.id.realtabcontent)

        //园区类型先拉取配置，由配置决定是否显示人脸录入
        val v = kv.decodeInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.code.toInt()).toByte()
        Timber.i(v.toString())
        // A missing stored value defaults to the enterprise code, so only a stored community code
        // takes the config path. In that case no tab exists until switch emits.
        if(AclinkValueOwnerType.COMMUNITY.code != null && v == AclinkValueOwnerType.COMMUNITY.code){
            getViewModel().getConfig(true)
        } else {
            addDefaultTab(tabhost)
        }

        getViewModel().switch.observe(this, Observer<Boolean> {
            // Clearing first means a later emission rebuilds the tabs instead of appending
            // duplicates.
            tabhost.clearAllTabs()
            if(it){
                tabhost.addTab(tabhost.newTabSpec(TABS_TEXT[0])
                    .setIndicator(getView(0)), fragmentArray[0], null)
            }
            addDefaultTab(tabhost)
        })

        val tabWidget = tabhost.tabWidget
        tabWidget.showDividers = TabWidget.SHOW_DIVIDER_NONE

        tabhost.setOnTabChangedListener(this)

    }

    private fun addDefaultTab(tabhost: LazyLoadFragmentTabHost){
        tabhost.addTab(tabhost.newTabSpec(TABS_TEXT[1])
            .setIndicator(getView(1)), fragmentArray[1], null)
    }

    override fun onTabChanged(tabId: String?) {

    }

    private fun getView(index:Int): View {

        val view = View.inflate(this, R.layout.aclink_tabcontent, null)
        val imageView = view.findViewById<ImageView>(R.id.image)
        val textView = view.findViewById<TextView>(R.id.text)
        imageView.setImageResource(imageResource[index])
        textView.text = TABS_TEXT[index]

        return view
    }

    private fun getViewModel():FaceEntryViewModel{
        return viewModelDelegate.value
    }

}
