/*
 * Shows a confirmation screen with a password passed in through the launching intent, and when its
 * button is clicked it posts true on the "update_password" event channel and closes.
 * actionActivity writes the "password" extra that onCreate reads back, so the key string must stay
 * identical in both places.
 */
package com.taltevo.android.vendor.module.aclink.main.password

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
import com.jeremyliao.liveeventbus.LiveEventBus

class UpdatePasswordSuccessActivity : BaseFragmentActivity() {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, password: String) {
            // The extra key "password" is the same string onCreate passes to getStringExtra.
            // Renaming it on one side only leaves the screen showing an empty password.
            val starter = Intent(context, UpdatePasswordSuccessActivity::class.java)
                    .putExtra("password", password)
            context.startActivity(starter)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_update_password_success)
        // The status bar is tinted with the SDK color, and its icon shade follows that color
        // automatically. supportActionBar(true) keeps the action bar laid out below it.
        ImmersionBar.with(this)
                .supportActionBar(true) //支持ActionBar使用
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()
        baseActionBar.setShowDivide(false)
        val tvPassword = findViewById<TextView>(R.id.tv_password)
        // A missing extra falls back to an empty string, so the TextView shows nothing instead of
        // the text "null".
        val password = intent.getStringExtra("password") ?: ""
        tvPassword.text = password
        val btnSubmit = findViewById<MaterialButton>(R.id.btn_submit)
        btnSubmit.setOnClickListener(object :MildClickListener(){
            override fun onMildClick(v: View?) {
                // The success event is posted before finish(). Any observer of "update_password"
                // must observe Boolean to receive it.
                LiveEventBus.get<Boolean>("update_password").post(true)
                finish()
            }

        })
    }

}
