/*
 * Collects a device serial number (SN) and a channel, asks the view model whether that device
 * exists, and opens the next configuration screen when it does. Edits to the SN field drive the
 * channel row: an SN starting with "1" fixes the channel to "1" and locks the picker, while one
 * starting with "2" unlocks it. Pressing next puts the button in state 2, parses both inputs and
 * calls checkWeigen. Two LiveData observers then handle the reply: checkResult navigates or warns,
 * and checkResponse sets the button back to state 1.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.bumptech.glide.load.HttpException
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.CleanableEditText
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.sdk.widget.picker.PickerView
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.util.SNTextCheckUtils
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ViewModel
import com.gyf.immersionbar.ImmersionBar
import timber.log.Timber

class Aclink500ConfigActivity : BaseFragmentActivity() {

    /**
     * Choices shown by the channel picker. They are passed to it again on every open.
     */
    private val tunnel = arrayListOf("1", "2")

    /**
     * Built on the first showPickerView call and then kept, so its view is added to the content
     * layout only once.
     */
    private var pickerView: PickerView? = null

    private val viewModel: Aclink500ViewModel by viewModels()

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, Aclink500ConfigActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_admin_500_activity_config)
        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .keyboardEnable(true, 36)
                .init()

        // SN长度为9
        SNTextCheckUtils(findViewById<CleanableEditText>(R.id.et_sn)).setOnCompleteListener(object : SNTextCheckUtils.OnCompleteListener {
            // The completion flag alone is not enough: isSNValid also needs exactly nine trimmed
            // characters starting with "1" or "2". For example, "123456789" gives state 1 and
            // "323456789" gives state 0.
            override fun isComplete(complete: Boolean) {
                if (complete && isSNValid()) {
                    findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                } else {
                    findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(0)
                }
            }

        })

        // This row reacts only while enabled. The text watcher disables it for SNs starting with
        // "1".
        findViewById<LinearLayout>(R.id.passage_container).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                if (SmileyUtils.isKeyBoardShow(this@Aclink500ConfigActivity)) {
                    hideSoftInputFromWindow()
                }
                showPickerView()
            }
        })

        // 当输入切换的时候， 更改通道
        findViewById<CleanableEditText>(R.id.et_sn).addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Empty or blank input only hides the tips and leaves the channel and picker as they
            // were. The prefix checks run on the trimmed text, so " 2..." counts as a "2" SN.
            override fun afterTextChanged(s: Editable?) {
                val input = s.toString()
                val sn = input.trim()
                if (!Utils.isNullString(sn)) {
                    // A leading "1" forces channel "1", removes the arrow icon and makes the row
                    // unclickable.
                    if (sn.startsWith("1")) {
                        findViewById<TextView>(R.id.tv_passage).text = "1"
                        findViewById<TextView>(R.id.tv_passage).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                        findViewById<LinearLayout>(R.id.passage_container).isEnabled = false
                        findViewById<LinearLayout>(R.id.passage_container).isClickable = false

                        // Fewer than nine characters shows the invalid tip. Nine or more hides it,
                        // so a ten-character SN shows no tip here, but isSNValid still keeps next
                        // off.
                        if (sn.length < 9) {
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_500_active_sn_invalid_tips)
                            findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.GONE
                        }
                    } else if (sn.startsWith("2")) {
                        // A leading "2" restores the arrow and re-enables the picker. tv_passage
                        // keeps its current text, which may be the "1" set by an earlier "1" SN.
                        findViewById<TextView>(R.id.tv_passage).setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(this@Aclink500ConfigActivity, R.drawable.aclink_navigation_next), null)
                        findViewById<LinearLayout>(R.id.passage_container).isEnabled = true
                        findViewById<LinearLayout>(R.id.passage_container).isClickable = true

                        if (sn.length < 9) {
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_500_active_sn_invalid_tips)
                            findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                        } else {
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.GONE
                        }
                    } else {
                        // Any other first character shows the invalid tip whatever the length.
                        findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_500_active_sn_invalid_tips)
                        findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                    }
                } else {
                    findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.GONE
                }
            }
        })

        // A non-null result opens the next screen with the view model's sn and doorNo narrowed to
        // a byte, plus an empty string. A null result shows the "not exist" warning.
        viewModel.checkResult.observe(this, Observer {
            Timber.i(it.toString());
            if (it != null) {
                Timber.i("${viewModel.sn}, ${viewModel.doorNo.toInt()}")
                Aclink500ConfigNextActivity.actionActivity(this@Aclink500ConfigActivity, viewModel.sn, viewModel.doorNo.toByte(), "")
            } else {
                showWarningTopTip(R.string.aclink_500_not_exist)
            }
        })

        viewModel.checkResponse.observe(this, Observer {
            Timber.i(it.toString())
            // Success or an HttpException failure both return the button to state 1 so the user
            // can try again. Both status-code branches act the same, showing the exception
            // message.
            if (it.isSuccess) {
                findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
            } else {
                val error = it.exceptionOrNull()
                Timber.i("%s, %s", error?.message, error?.cause?.message)
                if (error != null && error is HttpException) {
                    if (error.statusCode == -3 || error.statusCode ==-1) {
                        showWarningTopTip(error.message)
                        findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                    } else {
                        showWarningTopTip(error.message)
                        findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                    }
                }
            }
        })

        // State 2 is set before the request, and checkResponse returns it to state 1.
        findViewById<SubmitMaterialButton>(R.id.btn_next).setOnClickListener(object: MildClickListener() {
            override fun onMildClick(v: View?) {
                findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(2)
                checkIsExist()
            }
        })
    }

    /**
     * Reads the field directly, so it always reflects the current text. For example, "2000000001"
     * fails because its length is ten.
     */
    private fun isSNValid(): Boolean {
        val input = findViewById<CleanableEditText>(R.id.et_sn).text.toString()
        val sn = input.trim()
        return sn.length == 9 && (sn.startsWith("1") || sn.startsWith("2"))
    }

    /**
     * The trimmed SN must parse as an Int. A nine-digit value such as "123456789" fits, since Int
     * reaches 2147483647, while any non-digit gives null, a hint warning and an early return.
     */
    private fun checkIsExist() {
        val snText = findViewById<CleanableEditText>(R.id.et_sn).text.toString()
        val sn = snText.trim().toIntOrNull()
        if (sn == null) {
            showWarningTopTip(R.string.aclink_500_active_sn_hint)
            return
        }
        // The channel is the displayed text parsed as a Byte, so "1" gives 1. An empty label gives
        // null and shows the channel hint instead of calling the view model.
        val channel = findViewById<TextView>(R.id.tv_passage).text.toString().trim().toByteOrNull()
        if (channel == null) {
            showWarningTopTip(R.string.aclink_500_active_channel_hint)
            return
        }
        viewModel.checkWeigen(sn, channel)
    }

    /**
     * The list and positive listener are set on every call. The listener writes the chosen item
     * into tv_passage, or "" if getItem returns null.
     */
    private fun showPickerView() {
        if (pickerView == null) {
            pickerView = PickerView(this)
            val view = pickerView?.view
            window.decorView.findViewById<ViewGroup>(android.R.id.content).addView(view)
            pickerView?.setCancelButtonVisibility(true)
            pickerView?.setPositiveTextColor(ContextCompat.getColor(this, R.color.sdk_color_099))
        }
        pickerView?.setDataList(tunnel)
        pickerView?.setOnPositiveClickListener(object : PickerView.OnPositiveClickListener {
            override fun onClick(position: Int) {
                val item = pickerView?.getItem(position)
                findViewById<TextView>(R.id.tv_passage).text = item ?: ""
            }
        })
        pickerView?.show()
    }

    /**
     * Dismisses any TopTip still showing when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        TopTip.dismiss()
    }
}
