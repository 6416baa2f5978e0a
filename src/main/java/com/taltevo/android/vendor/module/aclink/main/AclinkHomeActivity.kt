/*
 * Shows a door-access home screen with one tab per unlock method that the user's access capability
 * enables. The capability comes from the launch intent, or from the cache when the intent has
 * none. It is read once in onCreate, before the tabs and the options menu use it. When the base
 * config sets isAclinkWanglong, an extra elevator panel is shown, and a Bluetooth state receiver
 * drives its icon, pulse animation and opacity. The same flag also gates the WanglongController
 * auto mode across resume, pause and destroy.
 */
package com.taltevo.android.vendor.module.aclink.main

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TabWidget
import android.widget.TextView
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.tools.StaticUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.bluetooth.BluetoothFragment
import com.taltevo.android.vendor.module.aclink.main.common.AclinkQrDisplayType
import com.taltevo.android.vendor.module.aclink.main.common.model.AccessCapability
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.vendor.module.aclink.main.face.FaceFragment
import com.taltevo.android.vendor.module.aclink.main.iccard.ICCardFragment
import com.taltevo.android.vendor.module.aclink.main.key.MyKeyActivity
import com.taltevo.android.vendor.module.aclink.main.old.QrAccessFragment
import com.taltevo.android.vendor.module.aclink.main.old.WanglongBtFragment
import com.taltevo.android.vendor.module.aclink.main.password.PasswordFragment
import com.taltevo.android.vendor.module.aclink.main.qrcode.QRCodeFragment
import com.taltevo.android.vendor.module.aclink.main.remote.RemoteFragment
import com.taltevo.android.vendor.module.aclink.main.setting.AclinkSettingActivity
import com.taltevo.android.vendor.module.aclink.main.tikong.TikongActivity
import com.taltevo.android.vendor.module.aclink.main.tikong.controller.WanglongController
import com.taltevo.android.vendor.module.aclink.widget.LazyLoadFragmentTabHost
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV
import kotlinx.android.synthetic.main.aclink_activity_home.*
import me.ele.uetool.UETool
import timber.log.Timber

class AclinkHomeActivity : BaseFragmentActivity() {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, actionBarTitle: String?, isBackToMain: Boolean, accessCapability: AccessCapability) {
            val intent = Intent(context, AclinkHomeActivity::class.java)
            intent.putExtra("displayName", actionBarTitle)
            intent.putExtra("backToMain", isBackToMain)
            intent.putExtra("data", accessCapability)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(intent)
        }
    }
    /**
     * Set in parseArguments from onCreate; the lazy QR fragments, setupTabs and
     * onCreateOptionsMenu all read it, so none of them may run before parseArguments.
     */
    private lateinit var accessCapability: AccessCapability
    /**
     * Touching any of these lazy properties builds the fragment, but setupTabs hands only its
     * class to addTab, with null arguments.
     */
    private val qrAccessFragment: QrAccessFragment by lazy { QrAccessFragment.newInstance(AclinkQrDisplayType.QR_DISPLAY_LINGLING, accessCapability.isHighlight) }
    private val qrFragment: QRCodeFragment by lazy { QRCodeFragment.newInstance(AclinkQrDisplayType.QR_DISPLAY_ZUOLIN, accessCapability.isHighlight) }
    private val passwordFragment: PasswordFragment by lazy { PasswordFragment.newInstance() }
    private val wanglongBtFragment: WanglongBtFragment by lazy { WanglongBtFragment.newInstance() }
    private val bluetoothFragment: BluetoothFragment by lazy { BluetoothFragment.newInstance() }
    private val remoteFragment: RemoteFragment by lazy { RemoteFragment.newInstance() }
    private val faceFragment: FaceFragment by lazy { FaceFragment.newInstance() }
    private val iccardFragment: ICCardFragment by lazy { ICCardFragment.newInstance() }
    /**
     * MMKV store named "aclink"; onCreate resets its "show_password" key to false each time the
     * screen is created.
     */
    private val kv = MMKV.mmkvWithID("aclink")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_home)
        ImmersionBar.with(this).supportActionBar(true).statusBarColor(R.color.sdk_color_status_bar).autoStatusBarDarkModeEnable(true).init()
        if (StaticUtils.isDebuggable()) {
            UETool.showUETMenu()
        }
        baseActionBar.setShowDivide(false)
        kv.encode("show_password", false)
        // Order matters: setupTabs and dshTiKong both need accessCapability, which parseArguments
        // sets.
        parseArguments()
        setupTabs()
        dshTiKong()
        Timber.i(intent.action)
    }

    fun parseArguments() {
        // A missing "data" extra falls back to the cached capability, so the screen still builds
        // when it is opened without extras.
        accessCapability = intent.getParcelableExtra("data")
            ?: CacheAccessControl.loadAccessCapability()
        Timber.i(accessCapability.toString())
    }

    private fun setupTabs() {
        // Tabs are added in a fixed order: QR, IC card, password, Bluetooth, remote, face. Each is
        // added only when its flag equals exactly 1. For example, isSupportQR=1 and
        // isSupportCode=1 with every other flag 0 gives two tabs, QR then password.
        tabhost.setup(this, supportFragmentManager, R.id.realtabcontent)
        val tabWidget = tabhost.tabWidget
        tabWidget.showDividers = TabWidget.SHOW_DIVIDER_NONE
        if (accessCapability.isSupportQR == 1) {
            val tabSpec = tabhost.newTabSpec(getString(R.string.aclink_title_qr))
            tabSpec.setIndicator(getView(R.drawable.aclink_selector_scan_qr, getString(R.string.aclink_title_qr)))
            // The QR tab uses the QrAccessFragment class when isAclinkLingling is set and the
            // QRCodeFragment class otherwise; the Bluetooth tab makes the same choice below on
            // isAclinkWanglong.
            if (TaltevoApp.getBaseConfig().isAclinkLingling) {
                tabhost.addTab(tabSpec, qrAccessFragment.javaClass, null)
            } else {
                tabhost.addTab(tabSpec, qrFragment.javaClass, null)
            }
        }
        if (accessCapability.isSupportCard == 1) {
            val tabSpec = tabhost.newTabSpec(getString(R.string.aclink_title_iccard))
            tabSpec.setIndicator(getView(R.drawable.aclink_selector_ic_card, getString(R.string.aclink_title_iccard)))
            tabhost.addTab(tabSpec,iccardFragment.javaClass,null)
        }

        if (accessCapability.isSupportCode == 1) {
            val tabSpec = tabhost.newTabSpec(getString(R.string.aclink_title_password))
            tabSpec.setIndicator(getView(R.drawable.aclink_selector_password, getString(R.string.aclink_title_password)))
            tabhost.addTab(tabSpec, passwordFragment.javaClass, null)
        }
        if (accessCapability.isSupportSmart == 1) {
            val tabSpec = tabhost.newTabSpec(getString(R.string.aclink_title_bluetooth))
            tabSpec.setIndicator(getView(R.drawable.aclink_selector_bluetooth, getString(R.string.aclink_title_bluetooth)))
            if (TaltevoApp.getBaseConfig().isAclinkWanglong) {
                tabhost.addTab(tabSpec, wanglongBtFragment.javaClass, null)
            } else {
                tabhost.addTab(tabSpec, bluetoothFragment.javaClass, null)
            }
        }
        if (accessCapability.isSupportLongRange == 1) {
            val tabSpec = tabhost.newTabSpec(getString(R.string.aclink_title_remote))
            tabSpec.setIndicator(getView(R.drawable.aclink_selector_remote, getString(R.string.aclink_title_remote)))
            tabhost.addTab(tabSpec, remoteFragment.javaClass, null)
        }
        if(accessCapability.isSupportFace == 1) {
            val tabSpec = tabhost.newTabSpec(getString(R.string.aclink_title_face))
            tabSpec.setIndicator(getView(R.drawable.aclink_selector_face, getString(R.string.aclink_title_face)))
            tabhost.addTab(tabSpec, faceFragment.javaClass,null)
        }
        // Each tab's tag is its localized title, so switching tabs copies that title into the
        // activity title; a null or empty tag leaves the current title.
        tabhost.setOnTabChangedListener {
            if (!it.isNullOrEmpty()) {
                title = it
            }
        }
    }

    /**
     * Builds a tab indicator from the aclink_tabcontent layout, filling its image with the given
     * selector drawable and its text with the label.
     */
    private fun getView(resId: Int, text: CharSequence): View {
        val view = View.inflate(this, R.layout.aclink_tabcontent, null)
        val img = view.findViewById<ImageView>(R.id.image)
        val t = view.findViewById<TextView>(R.id.text)
        img.setImageResource(resId)
        t.text = text
        return view
    }



    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if(TaltevoApp.getBaseConfig().isAclinkWanglong){
                // The default of 0 matches neither STATE_ON nor STATE_OFF, so the turning-on and
                // turning-off broadcasts change nothing.
                when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    BluetoothAdapter.STATE_ON -> {
                        // When Bluetooth comes on, auto mode restarts, the icon pulses again and
                        // the panel returns to full opacity; when it goes off, the panel is dimmed
                        // to 0.3 with a static off icon.
                        WanglongController.instance().autoHuti(this@AclinkHomeActivity)
                        initStatus()
                        layout_tikong.alpha = 1.0f
                    }
                    BluetoothAdapter.STATE_OFF -> {
                        img_tikong_action.clearAnimation()
                        img_tikong_action.setBackgroundResource(R.drawable.aclink_entrance_guard_elevator_bluetooth_off_icon)
                        layout_tikong.alpha = 0.3f
                    }
                }
            }

        }
    }

    private fun dshTiKong() {
        if(TaltevoApp.getBaseConfig().isAclinkWanglong) {
            // The receiver is registered only under isAclinkWanglong, and onDestroy unregisters it
            // under the same check; the two conditions must stay the same.
            registerReceiver(receiver, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
            layout_tikong.visibility = View.VISIBLE
            layout_tikong.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(view: View) {
                    TikongActivity.actionActivity(this@AclinkHomeActivity)
                }
            })
            val adapter = BluetoothAdapter.getDefaultAdapter()
            // A null adapter (no Bluetooth hardware) gives null, not true, so the panel shows the
            // static off icon; a true result from enable() shows the pulse at once.
            if (adapter?.enable() == true) {
                initStatus()
            } else {
                img_tikong_action.setBackgroundResource(R.drawable.aclink_entrance_guard_elevator_bluetooth_off_icon)
                img_tikong_action.clearAnimation()
            }
            // Called whether or not enable() succeeded; the receiver calls it again once the
            // adapter reports STATE_ON.
            WanglongController.instance().autoHuti(this)
        }

    }

    /**
     * Shows the matching icon and fades it from full to 10% opacity over 500 ms, then back again,
     * forever. One full pulse therefore takes 1000 ms, until a STATE_OFF broadcast clears the
     * animation.
     */
    private fun initStatus() {
        img_tikong_action.setBackgroundResource(R.drawable.aclink_entrance_guard_elevator_bluetooth_matching_icon)
        val animation = AlphaAnimation(1.0f, 0.1f)
        animation.duration = 500
        animation.interpolator = LinearInterpolator()
        animation.repeatCount = Animation.INFINITE
        animation.setRepeatMode(Animation.REVERSE)
        img_tikong_action.startAnimation(animation)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Recreating the activity makes onCreate run again with the new extras, so the tabs and
        // capability are rebuilt; keeping the SINGLE_TOP instance would leave the old tabs in
        // place.
        finish() //将旧Activity销毁
        startActivity(intent) //启动新的Activity
    }

    override fun onResume() {
        super.onResume()
        if(TaltevoApp.getBaseConfig().isAclinkWanglong) {
            // Auto mode is enabled only while this screen is in the foreground; onPause turns it
            // off again.
            WanglongController.instance().isAutoHuti = true
        }
    }

    override fun onPause() {
        super.onPause()
        if(TaltevoApp.getBaseConfig().isAclinkWanglong) {
            WanglongController.instance().isAutoHuti = false
        }
    }

    override fun onDestroy() {
        if(TaltevoApp.getBaseConfig().isAclinkWanglong) {
            // The controller and the receiver are released before super.onDestroy, under the same
            // flag that set them up.
            WanglongController.instance().destroy()
            unregisterReceiver(receiver)
        }
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is chosen from isSupportSmart and isShowMyKey. 0/1 gives only My Key, 1/0 gives
        // only Settings, and 1/1 gives both. Any other pair, such as 0/0, falls through to the
        // base menu.
        if (accessCapability.isSupportSmart == 0 && accessCapability.isShowMyKey == 1) {
            menuInflater.inflate(R.menu.aclink_menu_main_mykey, menu)
            return true
        } else if (accessCapability.isSupportSmart == 1 && accessCapability.isShowMyKey == 0) {
            menuInflater.inflate(R.menu.aclink_menu_main_setting, menu)
            return true
        } else if (accessCapability.isSupportSmart == 1 && accessCapability.isShowMyKey == 1) {
            menuInflater.inflate(R.menu.aclink_menu_main, menu)
            return true
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        // A handled item returns true; any other id goes to the base handler.
        when (item.itemId) {
            R.id.menu_action_mykey -> MyKeyActivity.actionActivity(this)
            R.id.menu_action_setting -> AclinkSettingActivity.actionActivity(this)
            else -> return super.onOptionsItemMildSelected(item)
        }
        return true
    }


    /**
     * Cancelled results and any request code other than 1 get only the base handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Reruns the Bluetooth check on the BluetoothFragment instance the tab host added, not the lazy one.
            supportFragmentManager.fragments.filterIsInstance<BluetoothFragment>().forEach { it.todoAfterEmpty() }
        }
    }
}
