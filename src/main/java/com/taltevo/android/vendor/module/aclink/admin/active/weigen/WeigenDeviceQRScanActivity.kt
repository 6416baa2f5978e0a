package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.load.HttpException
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

/**
 * Shows the door's details, its groups and two pageable QR codes from the view model's
 * configuration response, and raises the window brightness while the activity is in the
 * foreground.
 */
class WeigenDeviceQRScanActivity : BaseFragmentActivity(), UiProgress.Callback {
    companion object {

        @JvmStatic
        fun actionActivity(context: Context, data: String) {
            // Only the "data" extra is put here; the reload paths below read "sn" and "doorNo"
            // from the same intent, defaulting to 0.
            context.startActivity(Intent(context, WeigenDeviceQRScanActivity::class.java).apply {
                putExtra("data", data)
            })
        }
    }

    private lateinit var uiProgress: UiProgress
    private val viewModel: Aclink500ConfigViewModel by viewModels()

    /**
     * Two empty entries give the pager two pages before any response arrives. This same list is
     * handed to the adapter and later mutated in place: index 0 holds the key QR and index 1 the
     * group QR.
     */
    private var qrKeys = ArrayList<String>().apply {
        add("")
        add("")
    }

    /**
     * Stays false until a response with at least one group arrives; onPrepareOptionsMenu reads it
     * to show or hide the test action.
     */
    private var menuVisible = false
    /**
     * 与传回的key二维码所对应的组
     */
    private var groups: List<WeigenGroupQrDTO>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_500_activity_config_next)
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()

        uiProgress = UiProgress(this, this).attach(findViewById(android.R.id.content), findViewById(R.id.root_container))
        // The loading state holds until the response observer calls loadingSuccess.
        uiProgress.loading()

        // Both times start as the current time and are replaced from the response below.
        findViewById<ViewPager2>(R.id.pager).adapter = Aclink500ConfigQRPagerAdapter(this, qrKeys,
                System.currentTimeMillis(), System.currentTimeMillis())
        findViewById<CircleIndicator3>(R.id.indicator).setViewPager(findViewById(R.id.pager))
        viewModel.response.observe(this) {
            // A null response is ignored, so the loading state stays on screen.
            it ?: return@observe
            findViewById<TextView>(R.id.tv_door_name).text = it.name ?: ""
            findViewById<TextView>(R.id.tv_owner_name).text = it.ownerName ?: ""
            findViewById<TextView>(R.id.tv_sn).text = if (it.hardwareId != null) {
                getString(R.string.aclink_500_active_sn_label, it.hardwareId)
            } else {
                ""
            }
            findViewById<TextView>(R.id.tv_domain).text = it.receiverIp ?: ""
            val lParams = TableLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lParams.topMargin = resources.getDimensionPixelSize(R.dimen.sdk_spacing_small)
            // The table is rebuilt only for a non-empty group list; otherwise the earlier rows,
            // groups and menu visibility are kept.
            if (it.groups?.isNotEmpty() == true) {
                findViewById<TableLayout>(R.id.table_layout).removeAllViews()
                groups = it.groups
                for (i in it.groups.indices) {
                    val item = LayoutInflater.from(this).inflate(R.layout.aclink_layout_table, null)
                    // The label takes the 1-based index passed through No2Chinese.getCnStr, so the
                    // first row uses 1.
                    item.findViewById<TextView>(R.id.key).text = getString(R.string.aclink_500_group_label, No2Chinese.getCnStr(i + 1))
                    item.findViewById<TextView>(R.id.value).text = it.groups[i]?.groupName ?: ""
                    findViewById<TableLayout>(R.id.table_layout).addView(item, lParams)
                }
                menuVisible = true
                // Asks the framework to call onPrepareOptionsMenu again so the new menuVisible
                // value takes effect.
                invalidateOptionsMenu()
            }

            findViewById<ViewPager2>(R.id.pager).adapter!!.run {
                this as Aclink500ConfigQRPagerAdapter
                // A missing start or end time falls back to the current time, so both can be
                // equal.
                startTime = it.startTime ?: System.currentTimeMillis()
                endTime = it.endTime ?: System.currentTimeMillis()
                // The list is cleared and refilled rather than replaced, because the adapter holds
                // this instance; notifyDataSetChanged then redraws both pages.
                qrKeys.clear()
                qrKeys.add(it.keyQr ?: "")
                qrKeys.add(it.groupQr ?: "")
                notifyDataSetChanged()
            }

            uiProgress.loadingSuccess()
        }

        viewModel.result.observe(this) { res ->
            res.onFailure {
                Timber.i("%s, %s", it.message, it.cause?.message)
                // Failures that are not HttpException are only logged, and the UI is left as it
                // was.
                if (it is HttpException) {
                    when (it.statusCode) {
                        -3 -> {
                            uiProgress.networkblocked()
                        }
                        -1 -> {
                            uiProgress.networkNo()
                        }
                        else -> {
                            uiProgress.error(-1, getString(R.string.load_data_fail), getString(R.string.aclink_reload))
                        }
                    }
                }
            }
        }


    }


    /**
     * 获取当前屏幕亮度值
     */
    private var screenBrightness = 0

    /**
     * Saves the system brightness, then forces the window to full brightness so the QR codes are
     * easier to scan.
     */
    override fun onResume() {
        super.onResume()
        //获取设置前屏幕亮度
        getScreenBrightness()
        //设置为最大亮度
        setScreenBrightness(255f)
    }

    /**
     * Restores the saved value as a window-level override; the system setting itself is never
     * changed.
     */
    override fun onPause() {
        super.onPause()
        //设置回之前的亮度
        setScreenBrightness(screenBrightness.toFloat())
    }

    /**
     * 设置亮度
     */
    private fun setScreenBrightness(value: Float) {
        val window = window
        val params = window.attributes
        // The 0–255 value is mapped onto the window's 0–1 scale. For example, 255 gives 1.0, and a
        // saved value of 128 gives about 0.502.
        params.screenBrightness = value * (1f / 255f)
        window.attributes = params
    }

    /**
     * 设置前获取屏幕亮度值
     */
    private fun getScreenBrightness() {
        try {
            // If the setting is missing, the exception is printed and screenBrightness keeps its
            // previous value, which starts at 0.
            screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS)
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.aclink_menu_test, menu)
        return true
    }


    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.menu_action_test)?.isVisible = menuVisible
        return true
    }

    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_action_test) {
            groups?.let {
                if (it.isNotEmpty()) {
                    // Passes sn and doorNo from the launching intent, the groups serialized as
                    // JSON, and an empty string.
                    Aclink500ConfigTestActivity.actionActivity(this, intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0), GsonHelper.toJson(groups), "")
                }
            }
            return true
        }
        return super.onOptionsItemMildSelected(item)
    }

    /**
     * Called by UiProgress from the error view's reload action; it repeats the configuration
     * request, and the observers above handle the new result.
     */
    override fun todoAfterError() {
        currentItem = 0
        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
    }

    override fun todoAfterEmpty() {

    }

    override fun todoAfterNetworkBlocked() {
        currentItem = 0
        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
    }

    private var currentItem = 0

    /**
     * Records the given position and repeats the configuration request; the response observer then
     * replaces both QR entries and the times.
     */
    fun refresh(position: Int) {
        currentItem = position
        // 重新获取配置
        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
    }
}
