/*
 * Shows one authorization record and lets the user cancel it. onCreate passes the "data" string
 * extra to TempAuthRecordDetailViewModel, then binds each of the model's LiveData fields to a
 * view, so the screen fills in whenever the model publishes values. Tapping the cancel button puts
 * the button into state 2 and calls cancel(true). A true response ends the activity with
 * RESULT_OK, while an HttpException failure puts the button back to state 1 and shows a warning
 * tip. Callers open the screen through actionActivityForResult.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TableRow
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.SavedStateViewModelFactory
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthStatus
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.setting.viewmodel.TempAuthRecordDetailViewModel
import com.taltevo.rest.RestResponseBase
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class TempAuthRecordDetailActivity : BaseFragmentActivity() {
    /**
     * SavedStateViewModelFactory lets the model receive a SavedStateHandle, and the model is
     * scoped to this activity, so it outlives configuration changes.
     */
    private val viewModel: TempAuthRecordDetailViewModel by viewModels {
        SavedStateViewModelFactory(application, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_temp_auth_record_detail)
        ImmersionBar.with(this)
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .init()
        baseActionBar.setTitle("")
        baseActionBar.setShowDivide(false)
        baseActionBar.setBackgroundColor(Color.WHITE)
        // A missing extra becomes an empty string, so setData always gets a non-null argument.
        val data = intent.getStringExtra("data") ?: ""
        viewModel.setData(data)
        viewModel.authStatus.observe(this) {
            // The status is compared only with the VALID code. Null clears the text, and any other
            // code, including an unknown one, shows the invalid label.
            findViewById<TextView>(R.id.tv_status).text = when (it) {
                null -> ""
                DoorAuthStatus.VALID.code -> getString(R.string.aclink_auth_valid)
                else -> getString(R.string.aclink_auth_invalid)
            }
            findViewById<TextView>(R.id.tv_status).setBackgroundResource(
                when (it) {
                    // Resource id 0 removes the background, which matches the empty text shown for
                    // a null status.
                    null -> 0
                    DoorAuthStatus.VALID.code -> R.drawable.aclink_circle_green
                    else -> R.drawable.aclink_circle_brown
                }
            )
        }
        viewModel.nickname.observe(this) {
            findViewById<TextView>(R.id.tv_nickname).text = it
        }
        viewModel.phone.observe(this) {
            findViewById<TextView>(R.id.tv_phone).text = it
        }
        viewModel.doorName.observe(this) {
            findViewById<TextView>(R.id.tv_doorName).text = it
        }
        viewModel.count.observe(this) {
            // count is shown through toString, so a count of 3 appears as "3".
            findViewById<TextView>(R.id.tv_count).text = it.toString()
        }
        viewModel.startTime.observe(this) {
            findViewById<TextView>(R.id.tv_start_time).text = it
        }
        viewModel.endTime.observe(this) {
            findViewById<TextView>(R.id.tv_end_time).text = it
        }
        viewModel.desc.observe(this) {
            findViewById<TextView>(R.id.tv_description).text = it
        }
        viewModel.notice.observe(this) {
            findViewById<TextView>(R.id.tv_notice).text = if (it) getString(R.string.aclink_yes) else getString(R.string.aclink_no)
        }
        viewModel.authMethod.observe(this) {
            // A null or empty method hides the whole row instead of showing a blank value. Nothing
            // here makes the row visible again.
            if (it.isNullOrEmpty()) {
                findViewById<TableRow>(R.id.auth_method_container).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_auth_method).text = it
            }
        }

        findViewById<SubmitMaterialButton>(R.id.btn_cancel_auth).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // State 2 is set before the request goes out. The observers below set state 1
                // again on success just before finishing, or on an HttpException failure.
                findViewById<SubmitMaterialButton>(R.id.btn_cancel_auth).updateState(2)
                viewModel.cancel(true)
            }
        })
        viewModel.response.observe(this) {
            // Only true acts here. Failures reach the user through the result observer instead.
            if (it) {
                findViewById<SubmitMaterialButton>(R.id.btn_cancel_auth).updateState(1)
                // RESULT_OK is delivered to the activity that started this one, under the
                // requestCode it passed.
                setResult(RESULT_OK)
                finish()
            }
        }
        viewModel.result.observe(this) {
            if (it.isFailure) {
                val e = it.exceptionOrNull()
                Timber.i("%s, %s", e?.message, e?.cause?.message)
                // Only HttpException failures change the button or show a tip. Other failures are
                // only logged.
                e?.takeIf { it is HttpException }?.let {
                    findViewById<SubmitMaterialButton>(R.id.btn_cancel_auth).updateState(1)
                    // -1: no network, -3: request timed out
                    when ((it as HttpException).statusCode) {
                        -1 -> showWarningTopTip(R.string.load_no_network)
                        -3 -> showWarningTopTip(R.string.load_overtime_network)
                        else -> showWarningTopTip(R.string.aclink_cancel_auth_fail)
                    }
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun actionActivityForResult(context: Context, data: String?, requestCode: Int) {
            val intent = Intent(context, TempAuthRecordDetailActivity::class.java)
            intent.putExtra("data", data)
            (context as Activity).startActivityForResult(intent, requestCode)
        }
    }
}
