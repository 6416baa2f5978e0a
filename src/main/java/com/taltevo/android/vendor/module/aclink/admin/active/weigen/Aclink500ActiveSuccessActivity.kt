/*
 * Shows the screen that follows a successful activation, with a message built from the name in the
 * launch intent. The continue button passes the sn and doorNo from that intent on to the next
 * configuration screen and then closes this one. The toolbar home item and the back key both go
 * through one confirmation dialog, so the user leaves only after agreeing.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.vendor.module.aclink.R
import com.google.android.material.button.MaterialButton
import com.gyf.immersionbar.ImmersionBar

class Aclink500ActiveSuccessActivity : BaseFragmentActivity() {

    /**
     * Built on the first back press and then kept, so later presses show the same dialog again
     * instead of creating a new one.
     */
    private var dialog: AlertDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_500_activity_active_success)

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()

        mSupportHomeMenuFinish = false

        // A missing name extra falls back to an empty string, so the formatted message still
        // renders.
        val name = intent.getStringExtra("name") ?: ""
        findViewById<TextView>(R.id.tv_name).text = getString(R.string.aclink_500_active_success, name)
        findViewById<MaterialButton>(R.id.btn_continue_active).setOnClickListener(object :MildClickListener(){
            override fun onMildClick(v: View?) {
                // Reads the extras written by actionActivity, and any that are absent default to
                // 0. The last argument is passed as an empty string.
                Aclink500ConfigNextActivity.actionActivity(this@Aclink500ActiveSuccessActivity, intent.getIntExtra("sn", 0), intent.getByteExtra("doorNo", 0), "")

                // Finishing here keeps this screen off the back stack once configuration
                // continues.
                finish()
            }

        })
    }

    override fun onOptionsItemMildSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Sends the home item through the same confirmation dialog as the back key.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemMildSelected(item)
        }
    }

    override fun onBackPressed() {
        // Ask for confirmation before leaving the configuration flow
        if(dialog == null) {
            dialog = AlertDialog.Builder(this)
                    .setTitle(R.string.aclink_dialog_ask_for_config)
                    .setMessage(R.string.aclink_dialog_ask_for_config_msg)
                    .setNegativeButton(R.string.aclink_cancel, null)
                    .setPositiveButton(R.string.aclink_ok) { dialog, which ->
                        dialog.dismiss()
                        // This calls the Activity implementation rather than this override, so the
                        // screen closes without showing the dialog again.
                        super.onBackPressed()
                    }
                    .create()
        }

        dialog?.show()
    }



    companion object {

        @JvmStatic
        fun actionActivity(context: Context, sn: Int, doorNo: Byte, name: String) {
            context.startActivity(Intent(context, Aclink500ActiveSuccessActivity::class.java)
                    .apply {
                        putExtra("sn", sn)
                        // Stored as a Byte extra, so any reader must use getByteExtra, as onCreate
                        // does.
                        putExtra("doorNo", doorNo)
                        putExtra("name",name)
                    })

        }


    }
}
