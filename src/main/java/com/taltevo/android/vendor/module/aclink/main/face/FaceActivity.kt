/*
 * Hosts the face recognition screen: a static launcher starts the activity with a display name
 * extra, and onCreate styles the status bar, hides the action bar divider and places a
 * FaceFragment in the content container.
 */
package com.taltevo.android.vendor.module.aclink.main.face

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.gyf.immersionbar.ImmersionBar

/**
 * 人脸识别
 */
class FaceActivity : BaseFragmentActivity(){

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, displayName: String?) {
            val intent = Intent(context, FaceActivity::class.java)
            // A null displayName is still put under this key, so readers of the extra get null.
            intent.putExtra("displayName", displayName)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.aclink_fragment_face)

        ImmersionBar.with(this).apply {
            supportActionBar(true)
            statusBarColor(R.color.sdk_color_status_bar)
            autoStatusBarDarkModeEnable(true)
            init()
        }

        baseActionBar.setShowDivide(false)
        // commitAllowingStateLoss lets the replace run even after state is saved, at the cost of
        // possibly losing the fragment change on restore.
        supportFragmentManager.beginTransaction()
                .replace(R.id.content, FaceFragment.newInstance())
                .commitAllowingStateLoss()
    }
}
