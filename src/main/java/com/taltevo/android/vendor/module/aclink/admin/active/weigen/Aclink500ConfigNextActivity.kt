/*
 * Shows the QR codes that Aclink500ConfigViewModel.configWeigen returns for one device, picked by
 * the sn and doorNo extras that actionActivity puts on the intent. onCreate sets up the pager and
 * progress view, sends the request, and observes two LiveData streams. The response stream fills
 * the header texts, rebuilds qrKeys and groups, and refreshes the pager. The result stream maps
 * failures onto UiProgress states. Door group pages list their groups in a table under the pager,
 * and the options menu opens Aclink500ConfigTestActivity with the groups as JSON.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TableLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorGroupQrDTO
import com.taltevo.aclink.rest.aclink.weigen.WeigenGroupQrDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.adapter.Aclink500ConfigQRPagerAdapter
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.util.No2Chinese
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ConfigViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar

import me.relex.circleindicator.CircleIndicator3

import timber.log.Timber

class Aclink500ConfigNextActivity : BaseFragmentActivity(), UiProgress.Callback {

    companion object {
        @JvmStatic
        public fun actionActivity(context: Context, sn : Int, doorNo : Byte, displayName :String){
            val intent = Intent(context, Aclink500ConfigNextActivity::class.java)
            intent.putExtra("sn",sn)
            intent.putExtra("doorNo",doorNo)
            intent.putExtra("displayName",displayName)
            context.startActivity(intent)
        }
    }

    private lateinit var uiProgress: UiProgress
    /**
     * Rebuilt on every response: an entry for the door itself comes first, then the response's own
     * groups.
     */
    private var groups = ArrayList<WeigenGroupQrDTO>()
    /**
     * QR strings in page order: the key QR, then the group QR, then one QR per door group.
     */
    private var qrKeys = ArrayList<String>()
    private val viewModel: Aclink500ConfigViewModel by viewModels()
    /**
     * Read by onPrepareOptionsMenu. It is set to true when a response carries groups, and no later
     * response sets it back to false.
     */
    private var menuVisible = false
    private var currentItem = 0
    /**
     * Holds the door groups for pages 2 onward. It is replaced only by a non-empty list, so a
     * response without door groups keeps the previous list.
     */
    private var doorGroupQrList = emptyList<DoorGroupQrDTO>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_500_activity_config_next)
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()
        // If the extra is absent or empty, the title keeps its layout default.
        val displayName = intent.getStringExtra("displayName") ?: ""
        if (displayName.isNotEmpty()) {
            title = displayName
        }
        uiProgress = UiProgress(this, this).attach(findViewById(android.R.id.content), findViewById<ScrollView>(R.id.root_container))
        // The loading state stays until the response observer calls loadingSuccess or the result
        // observer switches to an error state.
        uiProgress.loading()
        val pager = findViewById<ViewPager2>(R.id.pager)
        // Both time bounds start at the current time. The response observer overwrites them before
        // it notifies the adapter.
        val adapter = Aclink500ConfigQRPagerAdapter(this, qrKeys, System.currentTimeMillis(), System.currentTimeMillis())
        pager.adapter = adapter
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The first two pages are the key and group QR codes; the rest belong to door groups
                if (position == 0 || position == 1) {
                    findViewById<LinearLayout>(R.id.group_container).visibility = View.GONE
                } else {
                    findViewById<LinearLayout>(R.id.group_container).visibility = View.VISIBLE
                    val params = TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT)
                    params.topMargin = resources.getDimensionPixelSize(R.dimen.sdk_spacing_small)
                    Timber.i(doorGroupQrList.isNullOrEmpty().toString())
                    if (doorGroupQrList != null && doorGroupQrList.isNotEmpty()) {
                        // The rows are rebuilt on every selection, so groups from the previously
                        // shown page don't remain.
                        findViewById<TableLayout>(R.id.table_layout).removeAllViews()
                        // Page p shows doorGroupQrList[p - 2]. For example, page 2 lists the first
                        // door group and page 3 the second.
                        if (!doorGroupQrList[position - 2].groups.isNullOrEmpty()) {
                            for (j in doorGroupQrList[position - 2].groups.indices) {
                                val aclinkGroupDTO = doorGroupQrList[position - 2].groups[j]

                                Timber.i("分组" + No2Chinese.getCnStr(j + 1) + "：" + (aclinkGroupDTO.groupName ?: ""))

                                // One row is added per group, labelled with No2Chinese.getCnStr of
                                // its 1-based index, so j = 0 uses 1.
                                val view = LayoutInflater.from(this@Aclink500ConfigNextActivity).inflate(R.layout.aclink_layout_table, null)
                                view.findViewById<TextView>(R.id.key).text = getString(R.string.aclink_500_group_label, No2Chinese.getCnStr(j + 1))
                                view.findViewById<TextView>(R.id.value).text = aclinkGroupDTO.groupName ?: ""
                                findViewById<TableLayout>(R.id.table_layout).addView(view, params)
                            }
                        }
                    }

                }
            }

        })

        // The request is sent before the observers are registered. LiveData hands its latest value
        // to a new observer, so an early reply is still shown.
        viewModel?.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0.toByte()))

        viewModel.response.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            findViewById<TextView>(R.id.tv_door_name).text = it?.name ?: ""
            findViewById<TextView>(R.id.tv_owner_name).text = it?.ownerName ?: ""
            // A null hardwareId leaves the serial line blank rather than formatting null into the
            // label.
            findViewById<TextView>(R.id.tv_sn).text = if (it?.hardwareId != null) getString(R.string.aclink_500_active_sn_label, it?.hardwareId) else ""
            findViewById<TextView>(R.id.tv_domain).text = it?.receiverIp ?: ""
            val pagerAdapter = findViewById<ViewPager2>(R.id.pager).adapter as Aclink500ConfigQRPagerAdapter
            // If a bound is missing, it falls back to the time this response arrived.
            pagerAdapter.startTime = it.startTime ?: System.currentTimeMillis()
            pagerAdapter.endTime = it.endTime ?: System.currentTimeMillis()
            groups.clear()
            // The door's own open QR becomes the first group, so groups is not empty after a
            // response and the menu handler's check passes.
            val mainGroup = WeigenGroupQrDTO()
            mainGroup.groupName = it.name
            mainGroup.qrCode = it.doorOpenQr
            groups.add(mainGroup)
            qrKeys.clear()
            // A null key or group QR still takes a page as an empty string. This keeps door group
            // pages at index 2 onward aligned with doorGroupQrList.
            qrKeys.add(it.keyQr ?: "")
            qrKeys.add(it.groupQr ?: "")
            if (!it.doorGroupQrList.isNullOrEmpty()) {
                for (i in it.doorGroupQrList.indices) {
                    qrKeys.add(it.doorGroupQrList[i].qrCode)
                }
            }
            if (!it.groups.isNullOrEmpty()) {
                groups.addAll(it.groups)
                menuVisible = true
                invalidateOptionsMenu()
            }
            if (!it.doorGroupQrList.isNullOrEmpty()) {
                doorGroupQrList = it.doorGroupQrList
            }
            // The adapter is notified only after qrKeys and the time bounds are set. The indicator
            // is bound afterwards, so it counts the new pages.
            pagerAdapter.notifyDataSetChanged()
            val indicator = findViewById<CircleIndicator3>(R.id.indicator)
            indicator.setViewPager(findViewById<ViewPager2>(R.id.pager))
            uiProgress.loadingSuccess()
        })
        viewModel.result.observe(this, Observer {
            // Only HttpException failures change the progress view. A status of -3 shows the
            // blocked state, -1 the no-network state, and any other code a generic error with a
            // reload label.
            if (it.isFailure) {
                Timber.i("%s, %s", it.exceptionOrNull()?.message, it.exceptionOrNull()?.cause?.message)
                if (it.exceptionOrNull() is HttpException) {
                    when ((it.exceptionOrNull() as HttpException).statusCode) {
                        -3 -> uiProgress.networkblocked()
                        -1 -> uiProgress.networkNo()
                        else -> uiProgress.error(-1, getString(R.string.load_data_fail), getString(R.string.aclink_reload))
                    }
                }
            }
        })
    }

    /**
     * The system brightness, on the 0 to 255 scale of SCREEN_BRIGHTNESS. If the setting can't be
     * read, it keeps its last value, which is 0 at first.
     */
    private var screenBrightness = 0
    override fun onResume() {
        super.onResume()
        // The brightness is read before it is overridden, so that onPause can restore it.
        getScreenBrightness()
        setScreenBrightness(255f)
    }

    override fun onPause() {
        super.onPause()
        setScreenBrightness(screenBrightness.toFloat())
    }

    private fun setScreenBrightness(value: Float) {
        val params = window.attributes
        // Maps the 0 to 255 scale onto the window's 0 to 1 range. For example, 255 gives 1.0 and
        // 128 gives about 0.502.
        params.screenBrightness = value * 0.003921569f // 1除以255
        window.attributes = params
    }

    private fun getScreenBrightness() {
        try {
            screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.aclink_menu_test, menu)
        return true
    }

    /**
     * This runs again after invalidateOptionsMenu in the response observer, which is how the test
     * item becomes visible.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_action_test)?.isVisible = menuVisible
        return true
    }

    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        val id = item.itemId

        if (id == R.id.menu_action_test) {
            if (groups.isNotEmpty()) {
                // The groups are sent as JSON, together with the sn and doorNo this screen was
                // started with.
                Aclink500ConfigTestActivity.actionActivity(this,
                        intent.getIntExtra("sn", 0),
                        intent.getByteExtra("doorNo", 0.toByte()),
                        GsonHelper.toJson(groups),"")
            }
            return true
        }

        return super.onOptionsItemMildSelected(item)
    }

    /**
     * Both retry callbacks reset currentItem and repeat the original request with the intent's sn
     * and doorNo.
     */
    override fun todoAfterError() {
        currentItem = 0
        viewModel?.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0.toByte()))
    }

    override fun todoAfterNetworkBlocked() {
        currentItem = 0
        viewModel?.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0.toByte()))
    }

    override fun todoAfterEmpty() {
    }

    /**
     * Stores the page position, then requests the configuration again with the same extras.
     */
    fun refresh(position: Int) {
        currentItem = position
        viewModel?.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0.toByte()))
    }
}
