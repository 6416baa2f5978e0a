/*
 * Confirms that a device was activated and names it. actionActivity puts the name into an extra,
 * onCreate shows it inside the success string when it is non-empty, and the continue button closes
 * the screen.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.google.android.material.button.MaterialButton
import com.gyf.immersionbar.ImmersionBar

import kotlin.jvm.JvmStatic

class QRActiveSuccessActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_aclink_active_success)
        ImmersionBar.with(this).apply {
            supportActionBar(true)
            statusBarColor(R.color.sdk_color_status_bar)
            autoStatusBarDarkModeEnable(true)
            init()
        }
        // A missing extra is treated as empty, and in that case the layout's own tv_name text is
        // left as it is.
        val sn = intent.getStringExtra(EXTRA_DEVICE_NAME) ?: ""
        if (sn.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_name).text =
                getString(R.string.aclink_300_active_success, sn)
        }

        findViewById<MaterialButton>(R.id.btn_continue_active)
            .setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View?) {
                    // Finishing returns to whichever screen started this one.
                    finish()
                }
            })
    }

    companion object {

        /**
         * The same key is used by actionActivity to write the name and by onCreate to read it.
         */
        private const val EXTRA_DEVICE_NAME = "device_name"

        @JvmStatic
        fun actionActivity(context: Context, name: String) {
            val intent = Intent(context, QRActiveSuccessActivity::class.java)
            intent.putExtra(EXTRA_DEVICE_NAME, name)
            context.startActivity(intent)
        }
    }
}
