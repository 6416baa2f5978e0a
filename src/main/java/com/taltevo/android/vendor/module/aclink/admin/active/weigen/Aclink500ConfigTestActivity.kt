/*
 * Shows a swipeable pager of QR code pages parsed from the "data" extra, a JSON list of
 * WeigenGroupQrDTO, under a green toolbar titled by the "displayName" extra. Calling
 * refresh(position) records the visible page and asks the view model to reconfigure using the "sn"
 * and "doorNo" extras. When the view model's groups emit, the list keeps its first entry, takes
 * the new groups after it, and the recorded page is redrawn. Failed results are logged, and only
 * an HttpException with a message is shown as a warning tip. While the screen is in the
 * foreground, window brightness is forced to maximum, and the system level read in onResume is put
 * back in onPause.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.widget.LinearLayout

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.weigen.WeigenGroupQrDTO
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.common.navigationbar.BaseToolbar
import com.taltevo.android.common.navigationbar.model.Parameter
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.adapter.Aclink500ConfigTestQRAdapter
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ConfigViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.google.gson.reflect.TypeToken
import com.gyf.immersionbar.ImmersionBar

import me.relex.circleindicator.CircleIndicator3

import timber.log.Timber

class Aclink500ConfigTestActivity : BaseFragmentActivity() {

    private val viewModel by viewModels<Aclink500ConfigViewModel>()

    private var currentItem = 0
    /**
     * This is the list instance handed to the adapter, and the groups observer edits it in place
     * rather than assigning a new list.
     */
    private var groups: ArrayList<WeigenGroupQrDTO> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_500_activity_config_test)
        mBaseToolbar = BaseToolbar(this@Aclink500ConfigTestActivity)
        val container = findViewById<LinearLayout>(R.id.content_container)
        mBaseToolbar.getView(container)
        // A missing or empty displayName falls back to the default test title.
        val displayName = intent.getStringExtra("displayName") ?: ""
        val parameter = Parameter()
        if (displayName.isNotEmpty()) {
            parameter.title = displayName
        } else {
            parameter.title = getString(R.string.aclink_title_test)
        }
        parameter.type = 1
        parameter.backArrowType = 1
        parameter.backgroundColor = ContextCompat.getColor(this@Aclink500ConfigTestActivity, R.color.aclink_green)
        mBaseToolbar.parameter = parameter
        ImmersionBar.with(this@Aclink500ConfigTestActivity)
            .titleBar(mBaseToolbar.toolbar, false)
            .transparentBar()
            .init()
        val pager = findViewById<ViewPager2>(R.id.pager)
        // Keeping one page on each side laid out lets neighbouring pages show at the edges while
        // the transformer shifts them.
        pager.offscreenPageLimit = 1
        val pageMargin = resources.getDimensionPixelOffset(R.dimen.aclink_pageMargin_small)
        val offset = resources.getDimensionPixelOffset(R.dimen.aclink_offset_small)
        // Each page is shifted against its position by 2 * offset + pageMargin. For example, with
        // offset 20 px and margin 10 px, the page at position 1 moves 50 px back toward the centre
        // and the page at -1 moves 50 px forward, so the neighbours peek in.
        pager.setPageTransformer(ViewPager2.PageTransformer { page, position ->
            val viewPager = page.parent.parent as ViewPager2
            val offset2 = position * -(2 * offset + pageMargin)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                // In right-to-left layouts later pages lie to the left, so the horizontal shift is
                // mirrored.
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset2
                } else {
                    page.translationX = offset2
                }
            } else {
                page.translationY = offset2
            }
        })
        val data = intent.getStringExtra("data")
        groups = GsonHelper.fromJson<ArrayList<WeigenGroupQrDTO>>(data ?: "", object : TypeToken<ArrayList<WeigenGroupQrDTO>>() {}.type)
        pager.adapter = Aclink500ConfigTestQRAdapter(this@Aclink500ConfigTestActivity, groups)
        val indicator = findViewById<CircleIndicator3>(R.id.indicator)
        indicator.setViewPager(pager)
        // This needs this.groups to be non-empty, since entry 0 is read before clearing. Only the
        // page recorded by refresh is notified, so other pages keep their current binding until
        // they are rebound.
        viewModel.groups.observe(this@Aclink500ConfigTestActivity, androidx.lifecycle.Observer { groups ->
            val group = this.groups[0]
            this.groups.clear()
            this.groups.add(group)
            this.groups.addAll(groups)
            pager.adapter?.notifyItemChanged(currentItem)
        })
        viewModel.result.observe(this@Aclink500ConfigTestActivity, androidx.lifecycle.Observer { response ->
            if (response.isFailure) {
                val exception = response.exceptionOrNull()
                Timber.i("%s, %s", exception?.message, exception?.cause?.message)
                // Failures that are not HttpException, or that have an empty message, reach only
                // the log.
                if (exception is HttpException) {
                    val message = exception.message
                    if (!message.isNullOrEmpty()) {
                        showWarningTopTip(message)
                    }
                }
            }
        })
    }

    /**
     * Holds the system brightness on the 0 to 255 scale, read on each resume. It stays 0 until a
     * read succeeds, and keeps the previous value if the setting is missing.
     */
    private var screenBrightness: Int = 0

    fun refresh(position: Int) {
        currentItem = position
        // Missing extras default to 0. The outcome arrives through the groups and result observers
        // set up in onCreate.
        viewModel.configWeigen(intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0))
    }

    override fun onResume() {
        super.onResume()
        // Reading before overriding lets onPause restore the user's own level.
        getScreenBrightness()
        setScreenBrightness(255f)
    }

    override fun onPause() {
        super.onPause()
        setScreenBrightness(screenBrightness.toFloat())
    }

    private fun setScreenBrightness(value: Float) {
        val lp = window.attributes
        // This converts the 0 to 255 scale to the window's 0 to 1 fraction: 255 becomes 1.0 and
        // 128 becomes about 0.5.
        lp.screenBrightness = value * (1f / 255f)
        window.attributes = lp
    }

    private fun getScreenBrightness() {
        try {
            screenBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (e: Settings.SettingNotFoundException) {
            e.printStackTrace();
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        TopTip.dismiss()
    }

    override fun finish() {
        super.finish()
        // The close animation is set right after finish so it replaces the default exit
        // transition.
        overridePendingTransition(R.anim.aclink_activity_close_enter, R.anim.dialog_bottom_out)
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, sn: Int, doorNo: Byte, data: String, displayName: String) {
            val intent = Intent(context, Aclink500ConfigTestActivity::class.java)
            intent.putExtra("sn", sn)
            intent.putExtra("doorNo", doorNo)
            intent.putExtra("data", data)
            intent.putExtra("displayName", displayName)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.aclink_activity_bottom_enter, R.anim.aclink_activity_open_exit)
        }
    }
}
