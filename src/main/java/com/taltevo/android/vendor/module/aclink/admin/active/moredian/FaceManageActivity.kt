/*
 * Hub screen for face-device setup that offers three buttons, each opening another screen, plus an
 * optional notice link. The notice's visibility follows the view model's activeIntroUrl. The view
 * model comes from viewModels(), so it is scoped to this activity. The observer is bound to the
 * activity's lifecycle and runs again whenever the URL value changes.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.taltevo.aclink.rest.aclink.DoorAccessType
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.DevicesActivity
import com.taltevo.android.vendor.module.aclink.admin.active.moredian.viewmodel.ActiveIntroViewModel
import com.gyf.immersionbar.ImmersionBar

class FaceManageActivity : BaseFragmentActivity() {

    private val viewModel: ActiveIntroViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_face_manage)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        // A null or empty URL hides the notice. Any other value shows the notice and installs a
        // new click listener that opens that URL with ACTION_VIEW, replacing the previous
        // listener.
        viewModel.activeIntroUrl.observe(this, Observer {
            if (it != null && it.isNotEmpty()) {
                findViewById<TextView>(R.id.tv_active_notice).visibility = View.VISIBLE
                // Opens the activation intro page
                findViewById<TextView>(R.id.tv_active_notice)
                    .setOnClickListener(object : MildClickListener() {
                        override fun onMildClick(v: View?) {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)))
                        }
                    })
            } else {
                findViewById<TextView>(R.id.tv_active_notice).visibility = View.GONE
            }
        })

        findViewById<TextView>(R.id.tv_scan_active).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                QRActiveActivity.actionActivity(this@FaceManageActivity)
            }

        })

        findViewById<TextView>(R.id.tv_get_code).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                // The three boolean flags are positional, and their meaning is set by
                // AclinkCaptureActivity.
                AclinkCaptureActivity.actionActivity(this@FaceManageActivity, false, true, true)
            }

        })

        findViewById<TextView>(R.id.tv_get_devices).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                // Passes the numeric code of DoorAccessType.MOREDIAN rather than the enum itself.
                DevicesActivity.actionActivity(this@FaceManageActivity, DoorAccessType.MOREDIAN.code)
            }

        })

    }

    companion object {

        @JvmStatic
        fun actionActivity(context: Context) {
            // Needs no extras, since the screen's content comes from the layout and the view
            // model.
            context.startActivity(Intent(context, FaceManageActivity::class.java))
        }
    }

}
