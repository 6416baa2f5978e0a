/*
 * Hosts the IC card screen: onCreate styles the status bar, hides the action bar divider and puts
 * a new ICCardFragment in the content view. actionActivity starts the screen with a bottom-enter
 * animation, and finish plays the matching bottom-exit animation.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.gyf.immersionbar.ImmersionBar

class ICCardActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar
            .with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        baseActionBar.setShowDivide(false)

        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved, at the cost of that change possibly not being restored.
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, ICCardFragment.newInstance())
            .commitAllowingStateLoss()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.aclink_activity_close_enter, R.anim.aclink_activity_bottom_exit)
    }

    companion object {

        @JvmStatic
        fun actionActivity(context: Context) {
            var intent = Intent(context, ICCardActivity::class.java)
            // The caller's context is cast to Activity to set the opening animation, so the call
            // throws ClassCastException when given a non-Activity context.
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.aclink_activity_bottom_enter, R.anim.aclink_activity_open_exit)
        }
    }
}
