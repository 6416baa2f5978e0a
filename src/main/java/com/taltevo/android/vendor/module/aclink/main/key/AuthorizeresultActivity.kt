/*
 * Shows the outcome of a temporary door authorization, with a result icon, a title and a message
 * picked from the result type and the authorization method. Callers start it with actionActivity
 * or actionActivityForResult, and both put the same four extras: auth id, door name, result type
 * and authorization type. In onCreate, parseArguments reads those extras before initView draws the
 * screen. When the auth id is non-zero, parseArguments also passes it to TempAuthResultViewModel
 * and watches its response. A non-empty response string shows the share button, which opens
 * ShareBottomDialog with that string as the link. The back button always returns RESULT_OK and
 * closes the screen.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer

import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.dialog.ShareBottomDialog
import com.taltevo.android.vendor.module.aclink.R
import com.google.android.material.button.MaterialButton
import com.gyf.immersionbar.ImmersionBar

import java.util.UUID

/**
 * 临时授权-授权结果
 */
class AuthorizeresultActivity : BaseFragmentActivity() {

    /**
     * TYPE_ values are the result-type extra, and AUTHORIZE_TYPE_ values say how the key was
     * granted.
     */
    companion object {
        const val TYPE_SUCCESS = 0
        const val TYPE_FAILED = 1

        const val AUTHORIZE_TYPE_APP = 0 //App进行授权
        const val AUTHORIZE_TYPE_SMS = 1 //通过短信或二维码授权
        const val AUTHORIZE_TYPE_PASSWORD = 2 //通过短密码授权

        private const val AUTH_ID = "auth_id"
        private const val DOOR_NAME = "door_name"
        const val AUTHORIZE_TYPE = "authorize_type"
        private const val RESULT_TYPE = "result_type"

        @JvmStatic
        fun actionActivity(context: Context, authId: Long, doorName: String, type: Int, authorizeType: Int) {
            val intent = Intent(context, AuthorizeresultActivity::class.java)
            intent.putExtra(AUTH_ID, authId)
            intent.putExtra(DOOR_NAME, doorName)
            intent.putExtra(RESULT_TYPE, type)
            intent.putExtra(AUTHORIZE_TYPE, authorizeType)
            context.startActivity(intent)
            (context as Activity).overridePendingTransition(R.anim.aclink_activity_open_enter, R.anim.aclink_activity_open_exit)
        }

        @JvmStatic
        fun actionActivityForResult(context: Activity, requestCode: Int, authId: Long, doorName: String, type: Int, authorizeType: Int) {
            val intent = Intent(context, AuthorizeresultActivity::class.java)
            intent.putExtra(AUTH_ID, authId)
            intent.putExtra(DOOR_NAME, doorName)
            intent.putExtra(RESULT_TYPE, type)
            intent.putExtra(AUTHORIZE_TYPE, authorizeType)
            // Because it uses startActivityForResult, the caller receives the RESULT_OK that the
            // back button sets.
            context.startActivityForResult(intent, requestCode)
            context.overridePendingTransition(R.anim.aclink_activity_open_enter, R.anim.aclink_activity_open_exit)
        }
    }

    private val viewModel: TempAuthResultViewModel by viewModels()

    private var authorizeType: Int = 0
    private var doorName: String = ""
    private var authId: Long = 0
    private var curType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_accesscontrol_authorizeresult)
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()
        baseActionBar.setShowDivide(false)
        parseArguments()
        initView()
    }

    private fun parseArguments() {
        authId = intent.getLongExtra(AUTH_ID, 0)
        doorName = intent.getStringExtra(DOOR_NAME) ?: ""
        // The default is TYPE_FAILED, so a launch without a result type shows the failure screen.
        curType = intent.getIntExtra(RESULT_TYPE, TYPE_FAILED)
        authorizeType = intent.getIntExtra(AUTHORIZE_TYPE, 0)
        // Zero is the default when no id was passed, so the view model is never asked and the
        // share button's visibility is never changed here.
        if (authId == 0L) {
            return
        }
        viewModel.setAuthId(authId)
        // The observer is tied to this activity's lifecycle, and each new response shows or hides
        // the share button again.
        viewModel.response.observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                findViewById<MaterialButton>(R.id.btn_share).visibility = View.VISIBLE
                // The listener keeps the url from this emission, and a later emission replaces
                // both the listener and the url.
                findViewById<MaterialButton>(R.id.btn_share).setOnClickListener { _ -> showShareDialog(it) }
            } else {
                findViewById<MaterialButton>(R.id.btn_share).visibility = View.GONE
            }
        })
    }

    private fun initView() {
        if (curType == TYPE_SUCCESS) {
            findViewById<ImageView>(R.id.img_result).setBackgroundResource(R.drawable.address_identification_success_icon)
            findViewById<TextView>(R.id.tv_authorizeResult).text = "授权成功"
            // Example: AUTHORIZE_TYPE_SMS (1) shows the QR-code key message, and
            // AUTHORIZE_TYPE_PASSWORD (2) shows the door-key SMS message. AUTHORIZE_TYPE_APP (0),
            // or any other value, shows the message with the app name taken from
            // R.string.flavor_vi.
            when (authorizeType) {
                AUTHORIZE_TYPE_SMS -> {
                    findViewById<TextView>(R.id.tv_msg).text =
                            "已通过短信将二维码钥匙发送至对方手机"
                }
                AUTHORIZE_TYPE_PASSWORD -> {
                    findViewById<TextView>(R.id.tv_msg).text =
                            "已通过短信将门禁钥匙发送至对方手机"
                }
                else -> {
                    findViewById<TextView>(R.id.tv_msg).text =
                            "已将钥匙发送至其" + getString(R.string.flavor_vi) + "应用"
                }
            }
        } else {
            findViewById<ImageView>(R.id.img_result).setBackgroundResource(R.drawable.uikit_blankpage_error_interface_icon)
            findViewById<TextView>(R.id.tv_authorizeResult).text = "授权失败"
            findViewById<TextView>(R.id.tv_msg).text = "授权失败，请重新授权"
        }
        findViewById<MaterialButton>(R.id.btn_back).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View) {
                // RESULT_OK is returned for both success and failure, so the result code alone
                // does not tell the caller the outcome.
                setResult(Activity.RESULT_OK)
                finish()
            }
        })
    }

    fun showShareDialog(url: String) {
        val desc = "门禁名称：$doorName"
        // A random UUID's hashCode serves as the dialog's integer argument, and the same url is
        // passed in two of the parameters.
        ShareBottomDialog.newInstance(
                UUID.randomUUID().hashCode(),
                "",
                "你有一个新的门禁钥匙",
                desc,
                url,
                "",
                url,
                false,
                false,
                true
        ).show(supportFragmentManager, "share")
    }

}
