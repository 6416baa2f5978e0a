/*
 * Shows a code passed in by the caller, one character per text box, under an immersive status bar.
 * Callers start it through actionActivity, which puts the code into the intent under EXTRA_CODE,
 * and onCreate reads it back from that same key.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView

import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.vendor.module.aclink.R
import com.gyf.immersionbar.ImmersionBar

class ConfigCodeActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_config_code)

        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()

        baseActionBar.setShowDivide(false)
        // A missing extra becomes an empty string, so the boxes keep the text set in the layout.
        var code = intent.getStringExtra(EXTRA_CODE) ?: ""
        // Characters 0 to 5 go to boxes 1 to 6 in order, and any further characters are not shown.
        // A non-blank code must therefore have at least six characters for these reads.
        if(code.isNotBlank()){
            findViewById<TextView>(R.id.tv_code_1).text = code[0].toString()
            findViewById<TextView>(R.id.tv_code_2).text = code[1].toString()
            findViewById<TextView>(R.id.tv_code_3).text = code[2].toString()
            findViewById<TextView>(R.id.tv_code_4).text = code[3].toString()
            findViewById<TextView>(R.id.tv_code_5).text = code[4].toString()
            findViewById<TextView>(R.id.tv_code_6).text = code[5].toString()
        }
    }

    companion object{

        private const val EXTRA_CODE = "code"

        @JvmStatic
        fun actionActivity(context: Context, code: String) {
            val intent = Intent(context, ConfigCodeActivity::class.java)
            intent.putExtra(EXTRA_CODE, code)
            context.startActivity(intent)
        }
    }
}
