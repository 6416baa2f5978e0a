/*
 * Shows a reset QR code produced by Aclink500ResetViewModel, requesting one as soon as the screen
 * opens and again each time the refresh area is tapped. Each non-null QR emission is drawn into
 * the image view, and failures are shown as a warning tip. Window brightness is raised to maximum
 * while resumed and set back to the system level on pause. The title comes from the "displayName"
 * extra passed by actionActivity.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.activity.viewModels

import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ResetViewModel
import com.taltevo.android.vendor.module.aclink.main.qrcode.util.QRCodeUtil
import com.gyf.immersionbar.ImmersionBar

class Aclink500ResetActivity : BaseFragmentActivity() {

    private val viewModel by viewModels<Aclink500ResetViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_500_activity_reset)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        setupTitle()
        // Requesting at once lets a code appear without a tap. Observers attached just after still
        // receive the latest LiveData value.
        viewModel.reset(true)
        // Null emissions are ignored, so the last drawn code stays visible.
        viewModel.resetQRCode.observe(this@Aclink500ResetActivity, androidx.lifecycle.Observer { qr ->
            if (null != qr) {
                val view = findViewById<ImageView>(R.id.iv_QR)
                QRCodeUtil.displayQRImage(view, qr)
            }
        })
        viewModel.response.observe(this@Aclink500ResetActivity, androidx.lifecycle.Observer { response ->
            if (response.isFailure) {
                val message = response.exceptionOrNull()?.message
                // A failure without a message still shows a tip, with empty text.
                showWarningTopTip(message ?: "")
            }
        })
        findViewById<LinearLayout>(R.id.refresh_container).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // 719 degrees is one degree short of two full turns. Because rotationBy adds to
                // the current rotation, each tap leaves the icon one more degree back from
                // upright.
                findViewById<ImageView>(R.id.iv_refresh).animate().rotationBy(719f).setDuration(800).setInterpolator(LinearInterpolator()).start()
                viewModel.reset(true)
            }
        })
    }

    private fun setupTitle() {
        val displayName = intent.getStringExtra("displayName") ?: ""
        // An empty name leaves the activity's default title in place.
        if (displayName.isNotEmpty()) {
            title = displayName
        }
    }

    /**
     * Holds the system brightness (0 to 255), refreshed on each resume and used to restore the
     * level on pause. It stays 0 if the setting is never read.
     */
    private var screenBrightness: Int = 0

    override fun onResume() {
        super.onResume()
        getScreenBrightness()
        setScreenBrightness(255f)
    }

    override fun onPause() {
        super.onPause()
        setScreenBrightness(screenBrightness.toFloat())
    }

    private fun setScreenBrightness(value: Float) {
        val lp = window.attributes
        // Scales 0 to 255 down to the window's 0 to 1 fraction, so 255 gives full brightness.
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
        // Clears any warning tip still shown, so it does not outlive the screen.
        TopTip.dismiss()
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, displayName: String) {
            val intent = Intent(context, Aclink500ResetActivity::class.java)
            intent.putExtra("displayName", displayName)
            context.startActivity(intent)
        }
    }
}
