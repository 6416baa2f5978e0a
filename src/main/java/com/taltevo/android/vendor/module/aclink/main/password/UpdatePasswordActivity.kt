/*
 * Screen for entering a new six-character password for the record given by the authId extra, typed
 * through a custom keyboard into an OTP-style input. The input's text changes feed two flows split
 * by length: three characters or fewer clear the tip and error state at once, while longer text is
 * debounced and sent to the view model's checkCode. The view model's result LiveData then either
 * marks the rejected part of the input or shows success. Its resp LiveData carries the outcome of
 * updatePassword, which the submit button starts; a TRUE status opens the success screen.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.taltevo.aclink.rest.aclink.yunding.CheckCodeResponse
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.UpdatePasswordViewModel
import com.taltevo.android.vendor.module.aclink.main.password.widget.KeyboardUtil
import com.taltevo.android.vendor.module.aclink.widget.otptextview.OtpTextView
import com.taltevo.rest.common.TrueOrFalseFlag

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import reactivecircus.flowbinding.android.widget.textChanges

import timber.log.Timber

class UpdatePasswordActivity : BaseFragmentActivity() {

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, authId: Long) {
            context.startActivity(
                Intent(context, UpdatePasswordActivity::class.java)
                    .putExtra("authId", authId)
            )
        }
    }

    /**
     * Scoped to this activity, so the result and resp LiveData observed below use the activity as
     * lifecycle owner.
     */
    private val viewModel: UpdatePasswordViewModel by viewModels()

    @FlowPreview
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_update_password)
        baseActionBar.setShowDivide(false)

        //otp
        val otpView = (findViewById<OtpTextView>(R.id.otp_view)).also {
            it.requestFocusOTP()
        }

        // The custom keyboard is bound to layout_keyboard and attached once right away; later
        // clicks attach it again only while it reports itself hidden.
        val keyBoardUtil = KeyboardUtil(this, findViewById(R.id.layout_keyboard))
        (findViewById<OtpTextView>(R.id.otp_view)).setOnClickListener(object : MildClickListener() {
            // A click while the keyboard is already shown does nothing.
            override fun onMildClick(v: View) {
                if (keyBoardUtil.isShowKeyboard()) {
                } else {
                    keyBoardUtil.attachTo(otpView.getEditText())
                }
            }
        })
        keyBoardUtil.attachTo(otpView.getEditText())
        // The content panel gets the scale-in animation as its view animation and is then made
        // visible.
        findViewById<RelativeLayout>(R.id.layout_content).also {
            it.animation =
                AnimationUtils.loadAnimation(this@UpdatePasswordActivity, R.anim.paytype_dialog_scale_in)
            it.visibility = View.VISIBLE
        }

        findViewById<SubmitMaterialButton>(R.id.btn_submit).also {
            it.setOnClickListener(object : MildClickListener() {
                override fun onMildClick(v: View) {
                    // The button moves to state 2 while the update runs; every resp emission sets
                    // it back to state 1.
                    findViewById<SubmitMaterialButton>(R.id.btn_submit).updateState(2)
                    // Sends authId with the trimmed OTP, or an empty string when getOtp returns
                    // null.
                    viewModel.updatePassword(
                        intent.getLongExtra("authId", 0L),
                        otpView.getOtp()?.trim() ?: ""
                    )
                }
            })
        }

        // textChanges(true) emits the current text when collection starts as well as every later
        // edit. Short input is handled with no debounce, so tips and error marks clear as soon as
        // the user deletes back to three characters.
        findViewById<OtpTextView>(R.id.otp_view)
            .getEditText()
            .textChanges(true)
            .filter {
                it.length <= 3
            }
            .onEach {
                Timber.i("onEach1")
                findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
                (findViewById<OtpTextView>(R.id.otp_view)).resetState()
            }.launchIn(lifecycleScope)

        // Input of four or more characters is checked only after 500 ms without a change. Typing
        // the 4th, 5th and 6th characters quickly therefore sends one checkCode, for the
        // six-character text.
        findViewById<OtpTextView>(R.id.otp_view)
            .getEditText()
            .textChanges(true)
            .filter {
                it.length > 3
            }
            .debounce(500)
            .onEach {
                Timber.i("onEach2")
                //检查密码是否合法
                //preCheck
                findViewById<SubmitMaterialButton>(R.id.btn_submit).updateState(0)
                viewModel.checkCode(it.toString(), intent.getLongExtra("authId", 0L))
            }.launchIn(lifecycleScope)

        viewModel.result.observe(this, Observer { response: CheckCodeResponse? ->
            if (response != null) {
                // A rejection is code 0 together with a non-blank backCode; backCode is searched
                // for as a substring of the current OTP.
                if (response?.code != null && response?.code!! == 0.toByte() && !response.backCode.isNullOrBlank()) {
                    findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                    // For example, OTP "123456" with backCode "345" gives startIndex 2 and
                    // endIndex 5, so positions 2, 3 and 4 are marked. If backCode is not found,
                    // the state is reset instead.
                    val startIndex =
                        (findViewById<OtpTextView>(R.id.otp_view)).getOtp().orEmpty()
                            .indexOf(response.backCode)
                    if (startIndex != -1) {
                        val endIndex = startIndex + response.backCode.length
                        Timber.i("$startIndex, $endIndex")
                        (findViewById<OtpTextView>(R.id.otp_view)).showError(
                            startIndex until endIndex
                        )
                    } else {
                        (findViewById<OtpTextView>(R.id.otp_view)).resetState()
                    }
                } else {
                    val otp = findViewById<OtpTextView>(R.id.otp_view).getOtp().toString()
                    // Only an OTP of exactly six characters after trimming enables submit (state
                    // 1) and shows success; shorter input just hides the tip and resets.
                    if (otp.trim().length == 6) {
                        findViewById<SubmitMaterialButton>(R.id.btn_submit).updateState(
                            1
                        )
                        findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
                        (findViewById<OtpTextView>(R.id.otp_view)).showSuccess()

                    } else {
                        findViewById<TextView>(R.id.tv_tips).visibility = View.GONE
                        (findViewById<OtpTextView>(R.id.otp_view)).resetState()
                    }
                }
            }
        })

        // For a non-null status, FALSE shows errorMsg in a style-1 TopTip only when it is
        // non-empty. TRUE opens the success screen with the view model's password. Any other
        // status changes nothing beyond the button.
        viewModel.resp.observe(
            this,
            Observer { resp ->
                findViewById<SubmitMaterialButton>(R.id.btn_submit)
                    .updateState(1)
                if (resp != null && resp.status != null) {
                    if (resp.status == TrueOrFalseFlag.FALSE.code) {
                        if (resp.errorMsg != null && resp.errorMsg.isNotEmpty()) {
                            Timber.i(resp.errorMsg)
                            TopTip.show(
                                this@UpdatePasswordActivity,
                                TopTip.Param()
                                    .also
                                    {
                                        it.style = 1
                                        it.message = resp.errorMsg
                                    }
                            )

                        }
                    } else if (resp.status == TrueOrFalseFlag.TRUE.code) {
                        UpdatePasswordSuccessActivity.actionActivity(
                            this@UpdatePasswordActivity,
                            viewModel.password
                        )
                        // Finishing removes this screen from the back stack, so going back from
                        // the success screen does not return to the input.
                        finish()
                    }
                }
            }
        )

    }

}
