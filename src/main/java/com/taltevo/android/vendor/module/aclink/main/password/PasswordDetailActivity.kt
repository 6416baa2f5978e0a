/*
 * Shows one door-access password, passed in as DoorAuthDTO JSON, and lets the user reveal it or go
 * on to change it after an SMS code check. onCreate parses the "data" extra, hands the DTO and its
 * id to PasswordDetailViewModel, and then only reacts to that view model's LiveData by switching
 * views between a temporary-authorization layout and a normal one. Reveal and update taps go
 * through VerifyCodeInputNumberDialog and VerifyCodeViewModel. A passed check writes "verified"
 * into the "aclink" MMKV store, which later reads treat as proof for FOREVER entries and for
 * entries with no authType. Entries whose authType is set and is not FOREVER count as verified and
 * revealed without any SMS step.
 */
package com.taltevo.android.vendor.module.aclink.main.password

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateViewModelFactory
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.aclink.rest.aclink.KeyAuthInfoDTO
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.oa.salary.utils.SpanUtils
import com.taltevo.android.nirvana.base.UiProgress
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.countdownview.CustomCountDownTimer
import com.taltevo.android.utils.DensityUtils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.vendor.module.aclink.main.key.AuthorizeInfoActivity
import com.taltevo.android.vendor.module.aclink.main.key.AuthorizeTempActivity
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraCustomFieldModel
import com.taltevo.android.vendor.module.aclink.main.key.model.ExtraKeyAuthInfoModel
import com.taltevo.android.vendor.module.aclink.main.password.dialog.OnBackListener
import com.taltevo.android.vendor.module.aclink.main.password.dialog.OnConfirmListener
import com.taltevo.android.vendor.module.aclink.main.password.dialog.VerifyCodeInputNumberDialog
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.PasswordDetailViewModel
import com.taltevo.android.vendor.module.aclink.main.password.viewmodel.VerifyCodeViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mmkv.MMKV
import com.taltevo.rest.common.TrueOrFalseFlag
import java.text.SimpleDateFormat
import java.util.Locale
import timber.log.Timber

class PasswordDetailActivity: BaseFragmentActivity(), UiProgress.Callback{

    /**
     * Attached in setupUiProgress, which onCreate runs before either early return, so the empty
     * state can always be shown.
     */
    private lateinit var uiProgress: UiProgress
    /**
     * Has no year field, so a validFromMs at 14:05 on 7 March renders as "03-07 14:05".
     */
    private val dateFormat = SimpleDateFormat("MM-dd HH:mm", Locale.US)
    /**
     * Assigned only when the "data" extra parses to a DTO with an id. Every listener and observer
     * that reads it is registered after that assignment, so an early return never leaves one of
     * them reading an unset value.
     */
    internal lateinit var doorAuthDTO: DoorAuthDTO
    /**
     * Holds the "verified" and "show_password" flags, which persist across launches. The
     * checkResult observer reopens the same store by ID to write "verified".
     */
    private val kv = MMKV.mmkvWithID("aclink")
    /**
     * A new dialog is built on every showVerifyCodeDialog call. The countdown timer,
     * dismissMsgDialog and the checkResult observer all act on the most recent one.
     */
    private lateinit var dialog: VerifyCodeInputNumberDialog
    private val codeViewModel: VerifyCodeViewModel by viewModels()

    /**
     * Set to true only by a verified tap on the reveal button. It makes isShowPassword use
     * isVerified instead of the stored "show_password" flag.
     */
    private var isShow: Boolean = false
    /**
     * Starts from the CacheAccessControl value. While it is false, navigationToTempAuth shows the
     * warning dialog instead of navigating.
     */
    private var isTempAuthTipShow: Boolean = false
    /**
     * Marks that the pending SMS check was started from tv_update_code. A passed check then opens
     * UpdatePasswordActivity instead of revealing the code, and clears the flag.
     */
    private var isUpdate: Boolean = false
    internal val viewModel: PasswordDetailViewModel by viewModels(factoryProducer = {
        SavedStateViewModelFactory(
            application,
            this
        )
    })

    companion object{
        @JvmStatic
        fun actionActivity(context: Context, position: Int, data: String){
            context.startActivity(
                Intent(context, PasswordDetailActivity::class.java)
                    .putExtra("position", position)
                    .putExtra("data", data)
            )
        }
    }

    /**
     * Indexed by position % 4 together with colors, and both lists use the same order, so the card
     * background and the tv_temp_auth text share a hue. For example, position 6 maps to index 2,
     * the purple pair.
     */
    private val resIds: List<Int> = listOf(
        R.drawable.aclink_bg_bluetooth_item_blue_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_green_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_purple_flat_with_shadow,
        R.drawable.aclink_bg_bluetooth_item_orange_flat_with_shadow,
    )

    private val colors: List<Int> = listOf(
        R.color.aclink_bluetooth_gradient_blue_start_color,
        R.color.aclink_bluetooth_gradient_green_start_color,
        R.color.aclink_bluetooth_gradient_purple_start_color,
        R.color.aclink_bluetooth_gradient_orange_start_color,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_password_detail)
        // Gives the status bar sdk_color_155, the same colour setupActionBar uses for the action
        // bar background.
        ImmersionBar.with(this).run {
            supportActionBar(true)
            statusBarColor(R.color.sdk_color_155)
            init()
        }
        setupUiProgress()
        setupActionBar()
        setupBackgroundAndColor()
        // A missing extra becomes an empty string and takes the same empty-state path as an empty
        // one.
        val data = intent.getStringExtra("data") ?: ""
        if (data.isEmpty()) {
            uiProgress.loadingSuccessButEmpty()
            return
        }
        // If the parsed DTO has no id, the view model is never given an id, so no data load
        // starts.
        doorAuthDTO = GsonHelper.fromJson(data, DoorAuthDTO::class.java)
        if (doorAuthDTO.id == null) {
            uiProgress.loadingSuccessButEmpty()
            return
        }
        // The view model receives the DTO before the first setAuthId call below.
        viewModel.doorAuthDTO = doorAuthDTO
        isTempAuthTipShow = CacheAccessControl.loadTempAuthTipHaveShow()
        // Another screen posts "update_password" after a change. Re-sending the same id reloads
        // the entry, and the observer is bound to this activity's lifecycle.
        LiveEventBus.get<Any>("update_password").observe(this, Observer {
            viewModel.setAuthId(doorAuthDTO.id)
        })
        findViewById<SubmitMaterialButton>(R.id.btn_show_password)
            .setOnClickListener(object : MildClickListener() {
                // When verified, it draws the DTO's newCode with isShow set. Otherwise it opens
                // the SMS dialog, and the checkResult observer does the reveal once the code
                // passes.
                override fun onMildClick(v: View?) {
                    Timber.i("btn_show_password onMildClick ${kv.decodeBool("verified", false)}")
                    if (isVerified()) {
                        isShow = true
                        showPassword(doorAuthDTO.newCode)
                    }else {
                        showVerifyCodeDialog()
                    }
                }
            })
        // This first setAuthId call starts the initial load that feeds every observer below.
        viewModel.setAuthId(doorAuthDTO.id)

        // The auth-info link gets its click handler only once key info arrives and is non-null.
        viewModel.userKeyInfo.observe(this) {
            if (it != null) {
                findViewById<TextView>(R.id.tv_show_auth_info).setOnClickListener(object : MildClickListener() {
                    override fun onMildClick(v: View?) {
                        navigationToAuthInfo(it)
                    }
                })
            }
        }

        // Success ends the loading state. Failures are handled only for HttpException: status -3
        // and -1 keep the password but hide the auth-info and update links, while any other status
        // also hides password_info_container and tv_temp_auth_to. Other exception types leave
        // uiProgress as it was.
        viewModel.resource.observe(this) {
            if (it.isSuccess) {
                // The refresh button is set to state 2 when a reload starts (see showSync), and
                // here it goes back to state 1 when the result arrives.
                if (findViewById<SubmitMaterialButton>(R.id.btn_refresh).visibility == VISIBLE) {
                    findViewById<SubmitMaterialButton>(R.id.btn_refresh).updateState(1)
                }
                uiProgress.loadingSuccess()
            } else {
                val e = it.exceptionOrNull()
                Timber.i("%s, %s", e?.message, e?.cause?.message)
                if (e is HttpException) {
                    when (e.statusCode) {
                        -3 -> {
                            showWarningTopTip(R.string.load_overtime_network)
                            // Every HttpException branch ends by calling loadingSuccess.
                            uiProgress.networkblocked()
                            if (findViewById<SubmitMaterialButton>(R.id.btn_refresh).visibility == VISIBLE) {
                                findViewById<SubmitMaterialButton>(R.id.btn_refresh).updateState(1)
                            }
                            findViewById<TextView>(R.id.tv_show_auth_info).visibility = GONE
                            findViewById<TextView>(R.id.tv_update_code).visibility = GONE
                            uiProgress.loadingSuccess()
                        }
                        -1 -> {
                            showWarningTopTip(R.string.load_no_network)
                            if (findViewById<SubmitMaterialButton>(R.id.btn_refresh).visibility == VISIBLE) {
                                findViewById<SubmitMaterialButton>(R.id.btn_refresh).updateState(1)
                            }
                            findViewById<TextView>(R.id.tv_show_auth_info).visibility = GONE
                            findViewById<TextView>(R.id.tv_update_code).visibility = GONE
                            uiProgress.loadingSuccess()
                        }
                        else -> {
                            showWarningTopTip(R.string.load_data_error_2)
                            findViewById<LinearLayout>(R.id.password_info_container).visibility =
                                GONE
                            findViewById<TextView>(R.id.tv_temp_auth_to).visibility = GONE
                            findViewById<TextView>(R.id.tv_update_code).visibility = GONE
                            findViewById<TextView>(R.id.tv_show_auth_info).visibility = GONE
                            uiProgress.loadingSuccess()
                            if (findViewById<SubmitMaterialButton>(R.id.btn_refresh).visibility == VISIBLE) {
                                findViewById<SubmitMaterialButton>(R.id.btn_refresh).updateState(1)
                            }
                        }
                    }
                }

            }
        }

        viewModel.doorName.observe(this) {
            findViewById<TextView>(R.id.tv_name).text = it
        }

        viewModel.ownerName.observe(this) {
            findViewById<TextView>(R.id.tv_owner_name).text = it
        }

        // Each branch sets tv_temp_auth_to and tv_update_code, so the latest value decides which
        // of them is visible.
        viewModel.isTempAuth.observe(this) {
            Timber.i("zzz, $it")
            if (it) {
                displayTempAuthView()
            } else {
                displayCommonAuthView()
            }
        }

        // Redraws the digits. Whether they are masked is still decided by isShowPassword.
        viewModel.newCode.observe(this) {
            showPassword(it)
        }

        // The first flag wins: (true, any) shows the success tips, (false, true) shows the sync
        // state, and (false, false) changes nothing.
        viewModel.isAuditSuccess.observe(this) {
            Timber.i("${it.first}, ${it.second}")
            if (it.first){
                showSuccess()
            }else if(it.second){
                showSync()
            }
        }

        // Errors from view-model actions only raise a tip and leave the layout unchanged.
        viewModel.result.observe(this) {
            if (it.isFailure) {
                val e = it.exceptionOrNull()
                Timber.i("%s, %s", e?.message, e?.cause?.message)
                if (e is HttpException) {
                    when (e.statusCode) {
                        -3 -> showWarningTopTip(R.string.load_overtime_network)
                        -1 -> showWarningTopTip(R.string.load_no_network)
                        else -> showWarningTopTip(R.string.load_data_error_2)
                    }
                }
            }
        }

        // A FALSE status with a non-empty errorMsg shows that message. A TRUE status reloads the
        // entry. A null response or null status is ignored.
        viewModel.updateResult.observe(this) {
            if (it != null && it.status != null) {
                if (it.status == TrueOrFalseFlag.FALSE.code) {
                    if (it.errorMsg != null && it.errorMsg.length > 0) {
                        showWarningTopTip(it.errorMsg)
                    }
                } else if (it.status == TrueOrFalseFlag.TRUE.code) {
                    viewModel.setAuthId(doorAuthDTO.id ?: 0L)
                }
            }
        }

        // A send result with code 1 needs no UI change. Any other code shows the server message,
        // or aclink_send_fail when there is none.
        codeViewModel.result.observe(this) {
            if (it != null) {
                Timber.i(it.toString())
                if (it.code == 1.toByte()) {

                } else {
                    val message = it.msg ?: getString(R.string.aclink_send_fail)
                    showWarningTopTip(message)
                }
            }
        }
        // On code 1 it closes the dialog, stores "verified", and then either opens the update
        // screen or reveals the code. On any other code it shows the message and puts the dialog
        // back to state 0 so the user can enter the code again. In both cases the reveal button
        // goes back to state 1.
        codeViewModel.checkResult.observe(this) {
            if (it != null) {
                Timber.i(it.toString())
                if (it.code != null && it.code == 1.toByte()) {
                    dismissMsgDialog()

                    MMKV.mmkvWithID("aclink").encode("verified", true)
                    if (isUpdate){
                        UpdatePasswordActivity.actionActivity(this, doorAuthDTO.id)
                        isUpdate = false
                    }else{
                        // With this flag stored, isShowPassword returns true for FOREVER entries
                        // even when isShow is false.
                        MMKV.mmkvWithID("aclink").encode("show_password", true)
                        showPassword(doorAuthDTO.newCode)
                        Timber.i("ttt ${!doorAuthDTO.oldCode.isNullOrBlank() && isSync}")
                        // showTip changes anything only if showSync has already set isSync.
                        showTip()
                    }

                } else {
                    val message = it.msg ?: getString(R.string.aclink_check_fail)
                    showWarningTopTip(message)
                    dialog.updateState(0)
                }
                findViewById<SubmitMaterialButton>(R.id.btn_show_password).updateState(1)
            }
        }

        // Reads the stored flag directly instead of calling isVerified, so even non-FOREVER
        // entries need an SMS check here until "verified" has been stored once.
        findViewById<TextView>(R.id.tv_update_code).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                if (kv.decodeBool("verified", false)) {
                    UpdatePasswordActivity.actionActivity(this@PasswordDetailActivity, doorAuthDTO.id)
                }else {
                    isUpdate = true
                    showVerifyCodeDialog()
                }
            }
        })

    }

    /**
     * Keeps the masked phone so the unreceived-code dialog can show it. It is left unchanged when
     * the phone is shorter than 11 characters.
     */
    private var secretPhone: String = ""
    private fun showVerifyCodeDialog() {
        var message = ""
        val userInfo =
            UserInfoCache.getUserInfo()
        // The first three characters and everything from index 7 on are kept. For example,
        // "12345678901" becomes "123****8901". A longer number keeps more trailing digits, and a
        // shorter one leaves message empty.
        var mobilePhoneStr: String = userInfo.phones[0] ?: ""
        if (mobilePhoneStr.isNotBlank() && mobilePhoneStr.length >= 11) {
            val front = mobilePhoneStr.substring(0, 3)
            val rear = mobilePhoneStr.substring(7)
            secretPhone = String.format("%1\$s****%2\$s", front, rear)
            message = getString(R.string.aclink_password_sms_sent_to, secretPhone)
        }
        // The dialog starts in state 0, ready for input.
        dialog = VerifyCodeInputNumberDialog(this)
        dialog.setTitle(R.string.aclink_password_verification_code_hint)
        dialog.showTip(true)
        dialog.setTip(message)
        dialog.setRetryBtnText(R.string.aclink_password_get_verification_code)
        dialog.setPlaintext(true)
        dialog.updateState(0)

        dialog.setShowUnreceivedCode(true)
        dialog.setOnClickRetryListener(object : VerifyCodeInputNumberDialog.OnClickRetryListener {
            override fun onUnreceivedCode() {
                showUnreceivedCodeDialog()
            }

            override fun onClickRetry() {
                toClickRetry()
            }
        })
        dialog.setOnConfirmListener(object : OnConfirmListener {
            // The reveal button shows state 2 only in the reveal flow. The dialog stays in state 2
            // until the checkResult observer handles the answer.
            override fun onConfirm(number: String) {
                if (!isUpdate){
                    findViewById<SubmitMaterialButton>(R.id.btn_show_password).updateState(2)
                }
                dialog.updateState(2)

                codeViewModel.checkVerifyCode(number)
            }
        })
        dialog.setOnBackListener(object : OnBackListener{
            override fun onBack() {
                dialog.dismiss()
            }

            override fun onClose() {
                dialog.dismiss()
            }

        })
        dialog.show()
    }

    /**
     * SpanUtils joins the five tip lines, and toString turns the result into plain text before it
     * goes into the AlertDialog.
     */
    private fun showUnreceivedCodeDialog() {
        val textSpan = SpanUtils()
        textSpan.appendLine(
            getString(
            R.string.aclink_password_verification_code_unreceived_tip1, secretPhone))
        .appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip2))
        .appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip3))
        .appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip4))
        .appendLine(getString(R.string.aclink_password_verification_code_unreceived_tip5))

        val message = textSpan.create().toString()
        val alertDialog = AlertDialog.Builder(this)
            .setTitle(R.string.aclink_password_verification_code_unreceived_hint)
            .setMessage(message)
            .setCancelable(true)
            .setNegativeButton(R.string.aclink_known, null)
            .create()
        alertDialog.show()
    }

    /**
     * Asks for a new code, disables the retry button and starts the 60-second countdown that turns
     * it back on.
     */
    private fun toClickRetry(){
        codeViewModel.refresh(true)
        dialog.setRetryEnabled(false)
        updateTimer()
    }

    /**
     * Does not start the countdown while the activity is finishing.
     */
    private fun updateTimer() {
        if (this.isFinishing) {
            return
        }
        timer.start()
    }

    /**
     * Counts down 60 s in 1 s ticks. Integer division truncates, so 45999 ms left shows "(45)s".
     * onFinish restores the plain label and re-enables retry.
     */
    private val timer = object : CustomCountDownTimer(60000L, 1000L) {
        override fun onTick(millisUntilFinished: Long) {
            dialog.setRetryBtnText(getString(R.string.verify_code_retry) + "(" + millisUntilFinished / 1000 + ")s")
            dialog.setRetryEnabled(false)
        }

        override fun onFinish() {
            dialog.setRetryBtnText(getString(R.string.verify_code_retry))
            dialog.setRetryEnabled(true)
        }
    }

    private fun dismissMsgDialog() {
        dialog.dismiss()
    }

    /**
     * Rebuilds password_container with one 56dp TextView per character, for example four views for
     * "1234". Each view shows either the digit or a grey "*". A null or blank code leaves the
     * container as it was. For FOREVER entries, every pass also stores whether the code was
     * revealed.
     */
    private fun showPassword(newCode: String?){
        if (!newCode.isNullOrBlank()){
            findViewById<LinearLayout>(R.id.password_container).removeAllViews()
            val layoutInflater = LayoutInflater.from(this)
            for (i in newCode.indices){
                val textView = layoutInflater.inflate(R.layout.aclink_layout_password_text, null) as TextView
                val layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    DensityUtils.dp2px(this, 56F)
                )
                layoutParams.gravity = Gravity.CENTER
                Timber.i("${doorAuthDTO.authType != null && doorAuthDTO.authType != DoorAuthType.FOREVER.code}")
                Timber.i("${kv.decodeBool("show_password", false)}")
                // This gives the same answer for every character. The button and margin updates
                // inside the branch simply repeat per digit.
                if (isShowPassword()){
                    textView.text = newCode[i].toString()
                    findViewById<SubmitMaterialButton>(R.id.btn_show_password).updateState(1)
                    findViewById<SubmitMaterialButton>(R.id.btn_show_password).visibility = GONE
                    layoutParams.rightMargin = DensityUtils.dp2px(this, 10.5F)
                    layoutParams.leftMargin = DensityUtils.dp2px(this, 10.5F)
                    (findViewById<LinearLayout>(R.id.password_container).layoutParams as LinearLayout.LayoutParams).setMargins(0, DensityUtils.dp2px(this, 75F),0, DensityUtils.dp2px(this, 15.5F))
                    if (doorAuthDTO.authType != null && doorAuthDTO.authType == DoorAuthType.FOREVER.code){
                        kv.encode("show_password", true)
                    }
                }else {
                    textView.text = "*"
                    textView.setTextColor(Color.parseColor("#6E000000"))
                    findViewById<SubmitMaterialButton>(R.id.btn_show_password).updateState(1)
                    findViewById<SubmitMaterialButton>(R.id.btn_show_password).visibility = VISIBLE
                    layoutParams.rightMargin = DensityUtils.dp2px(this, 12F)
                    layoutParams.leftMargin = DensityUtils.dp2px(this, 12F)
                    (findViewById<LinearLayout>(R.id.password_container).layoutParams as LinearLayout.LayoutParams).setMargins(0, DensityUtils.dp2px(this, 60F),0, DensityUtils.dp2px(this, 12F))
                    if (doorAuthDTO.authType != null && doorAuthDTO.authType == DoorAuthType.FOREVER.code){
                        kv.encode("show_password", false)
                    }
                }

                findViewById<LinearLayout>(R.id.password_container).addView(textView, layoutParams)
            }
        }
    }

    /**
     * When isShow is false, an entry whose authType is set and is not FOREVER is revealed, and any
     * other entry uses the stored "show_password". When isShow is true, the result is isVerified.
     */
    private fun isShowPassword(): Boolean{
        var flag = false
        Timber.i("eee ${doorAuthDTO.authType != null && doorAuthDTO.authType != DoorAuthType.FOREVER.code}")
        Timber.i("fff ${kv.decodeBool("show_password", false)}")
        if (!isShow){
            flag = if (doorAuthDTO.authType != null && doorAuthDTO.authType != DoorAuthType.FOREVER.code){
                true
            }else {
                kv.decodeBool("show_password", false)
            }
        }else{
            flag = isVerified()
        }

        return flag
    }

    private fun isVerified(): Boolean{
        // A null authType is treated like FOREVER and falls back to the stored flag.
        return if (doorAuthDTO.authType != null && doorAuthDTO.authType != DoorAuthType.FOREVER.code){
            true
        }else {
            kv.decodeBool("verified", false)
        }
    }

    /**
     * The normal layout hides the validity and refresh rows and shows the button row, the
     * temp-authorization link and the update link.
     */
    private fun displayCommonAuthView(){
        findViewById<TextView>(R.id.tv_temp_auth).visibility = GONE
        findViewById<View>(R.id.divider).visibility = GONE
        findViewById<LinearLayout>(R.id.time_container).visibility = GONE
        findViewById<LinearLayout>(R.id.refresh_container).visibility = GONE
        findViewById<LinearLayout>(R.id.button_container).visibility = VISIBLE
        findViewById<TextView>(R.id.tv_temp_auth_to).visibility = VISIBLE
        findViewById<TextView>(R.id.tv_temp_auth_to).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                navigationToTempAuth()
            }
        })
        findViewById<TextView>(R.id.tv_update_code).visibility = VISIBLE

    }

    /**
     * The validity text is set only when both bounds are present, and the remaining-count label is
     * always hidden.
     */
    private fun displayTempAuthView(){
        findViewById<TextView>(R.id.tv_temp_auth).visibility = VISIBLE
        findViewById<View>(R.id.divider).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.time_container).visibility = VISIBLE
        if (doorAuthDTO.validFromMs != null && doorAuthDTO.validEndMs != null) {
            findViewById<TextView>(R.id.tv_time).text = getString(
                R.string.aclink_expiry_date,
                dateFormat.format(doorAuthDTO.validFromMs),
                dateFormat.format(doorAuthDTO.validEndMs)
            )
        }
        findViewById<TextView>(R.id.tv_left_num).visibility = GONE
        findViewById<LinearLayout>(R.id.button_container).visibility = GONE
        findViewById<LinearLayout>(R.id.refresh_container).visibility = VISIBLE
        findViewById<LinearLayout>(R.id.refresh_container).setOnClickListener(object :
            MildClickListener() {
            override fun onMildClick(v: View?) {
                // rotationBy is relative to the current angle, so repeated taps keep spinning the
                // icon. The refresh then uses the current authId, or 0 when none is set.
                findViewById<ImageView>(R.id.iv_refresh).animate()
                    .rotationBy(719F)
                    .setDuration(800L)
                    .setInterpolator(LinearInterpolator())
                    .start()
                showTopTip(R.string.aclink_update_request_initiated)
                viewModel.refresh(true, viewModel.authId.value ?: 0L)
            }
        })
        findViewById<TextView>(R.id.tv_temp_auth_to).visibility = GONE
        findViewById<TextView>(R.id.tv_update_code).visibility = GONE
    }


    /**
     * These three UiProgress callbacks do nothing here.
     */
    override fun todoAfterEmpty() {
    }

    override fun todoAfterError() {
    }

    override fun todoAfterNetworkBlocked() {
    }

    private fun setupUiProgress() {
        // The content view is content_container, laid over android.R.id.content. It stays in the
        // loading state until the resource observer calls loadingSuccess.
        uiProgress =
            UiProgress(this, 1, this).attach(
                findViewById<ViewGroup>(android.R.id.content),
                findViewById<ScrollView>(R.id.content_container)
            )
        uiProgress.loading()
    }

    private fun setupActionBar() {
        getBaseActionBar().run {
            setBackArrow(R.drawable.uikit_navigator_back_white_btn_selector)
            setTitle("")
            setBackgroundColor(ContextCompat.getColor(this@PasswordDetailActivity, R.color.sdk_color_155))
        }
    }

    private fun setupBackgroundAndColor() {
        // A missing position defaults to 0, which gives the blue background and colour.
        val position = intent.getIntExtra("position", 0)
        findViewById<LinearLayout>(R.id.info_container).setBackgroundResource(resIds[position % 4])
        findViewById<TextView>(R.id.tv_temp_auth).setTextColor(ContextCompat.getColor(this, colors[position % 4]))
    }

    /**
     * Hides both the original-password link and the refresh button.
     */
    private fun showSuccess() {
        findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_password_open_tips)
        findViewById<TextView>(R.id.tv_show_original_pwd).visibility = View.GONE
        findViewById<SubmitMaterialButton>(R.id.btn_refresh).visibility = GONE
    }

    /**
     * Set only by showSync and never reset, so once showSync has run, later showTip calls can show
     * the original-password link.
     */
    private var isSync = false

    /**
     * Shows the refresh button. Tapping it sets the button to state 2 and reloads with the current
     * authId, or 0 when none is set. The resource observer then puts the button back to state 1.
     */
    private fun showSync(){
        isSync = true
        findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_password_sync_tips)
        findViewById<TextView>(R.id.tv_update_code).visibility = GONE
        findViewById<LinearLayout>(R.id.button_container).visibility = VISIBLE
        findViewById<SubmitMaterialButton>(R.id.btn_refresh).visibility = VISIBLE
        findViewById<SubmitMaterialButton>(R.id.btn_refresh).setOnClickListener(object : MildClickListener(){
            override fun onMildClick(v: View?) {
                findViewById<SubmitMaterialButton>(R.id.btn_refresh).updateState(2)
                viewModel.setAuthId(viewModel.authId.value ?: 0L)
            }
        })
        showTip()
    }

    private fun showTip(){
        // The original-password link is shown only when there is a non-blank oldCode, sync mode is
        // on, and both "verified" and "show_password" are stored as true. Otherwise the link is
        // hidden.
        if (!doorAuthDTO.oldCode.isNullOrBlank() && isSync && kv.decodeBool("verified", false) && kv.decodeBool("show_password", false)) {
            findViewById<SubmitMaterialButton>(R.id.btn_show_password).visibility = GONE
            findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_password_open_error_tips)
            findViewById<TextView>(R.id.tv_refresh_tip).visibility = VISIBLE
            findViewById<TextView>(R.id.tv_show_original_pwd).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_show_original_pwd).setOnClickListener(object: MildClickListener() {
                override fun onMildClick(v: View?) {
                    // Kept in a field so that onDestroy can drop the reference.
                    originalPwdBottomDialogFragment = ShowOriginalPasswordBottomDialogFragment.newInstance(doorAuthDTO.oldCode)
                    originalPwdBottomDialogFragment?.show(supportFragmentManager, "original_password")
                }
            })
        } else {
            findViewById<TextView>(R.id.tv_show_original_pwd).visibility = View.GONE
        }
    }

    private var originalPwdBottomDialogFragment: ShowOriginalPasswordBottomDialogFragment? = null

    private fun showAlertDialog(context: Context) {
        // Only the positive button stores the flag and continues to the temp screen. Cancel leaves
        // the flag false, so the warning appears again on the next tap.
        AlertDialog.Builder(context)
            .setTitle(R.string.aclink_dialog_title_use_hint)
            .setMessage(R.string.aclink_password_temp_auth_warning)
            .setNegativeButton(R.string.button_cancel, null)
            .setPositiveButton(R.string.aclink_known) { _, _ ->
                isTempAuthTipShow = true
                CacheAccessControl.cacheTempAuthTipHaveShow(true)
                navigationToTempAuth()
            }
            .create()
            .show()
    }

    /**
     * 跳转临时授权页面
     */
    private fun navigationToTempAuth() {
        // Once the warning has been seen, it does nothing until userKeyInfo_2 is loaded. When it
        // navigates, it passes count-based mode only when isAuthByCount is 1, maxCount defaulting
        // to 0, maxDuration defaulting to 168, and the custom fields as JSON.
        if (!isTempAuthTipShow) {
            showAlertDialog(this)
        } else if (viewModel.userKeyInfo_2 != null) {
            Timber.i("navigationToTempAuth ${viewModel.userKeyInfo_2}")
            val customFieldModel = ExtraCustomFieldModel()
            val userKeyInfo = viewModel.userKeyInfo_2
            customFieldModel.data = userKeyInfo?.customFields ?: emptyList()
            val fieldJsonString = GsonHelper.toJson(customFieldModel)
            Timber.i("${doorAuthDTO.hardwareId}, ${doorAuthDTO.doorId}")
            AuthorizeTempActivity.actionActivity(
                this,
                2,
                doorAuthDTO.hardwareId ?: "",
                doorAuthDTO.doorId ?: 0L,
                doorAuthDTO.doorName ?: "",
                userKeyInfo?.isAuthByCount == 1.toByte(),
                userKeyInfo?.maxCount ?: 0,
                userKeyInfo?.maxDuration ?: 168,
                fieldJsonString
            )
        }
    }

    /**
     * Server-provided authInfo is passed through unchanged. Otherwise it builds four rows: the
     * first door's name, the allowed open modes, temp-auth permission and remote-open permission.
     */
    internal fun navigationToAuthInfo(userKeyInfo: GetUserKeyInfoResponse) {
        val extraKeyAuthInfoModel = ExtraKeyAuthInfoModel()
        when {
            !userKeyInfo.authInfo.isNullOrEmpty() -> {
                extraKeyAuthInfoModel.`object` = userKeyInfo.authInfo
            }
            else -> {
                var doorNames = ""
                var mode = ""
                if (userKeyInfo.isSupportQR == 1.toByte()) {
                    mode += getString(R.string.aclink_title_qr) + "/"
                }
                if (userKeyInfo.isSupportCard == 1.toByte()) {
                    mode += getString(R.string.aclink_title_iccard) + "/"
                }
                if (userKeyInfo.isSupportCodeOpen == 1.toByte()) {
                    mode += getString(R.string.aclink_title_password) + "/"
                }
                if (userKeyInfo.isSupportBt == 1.toByte()) {
                    mode += getString(R.string.aclink_title_bluetooth) + "/"
                }
                if (userKeyInfo.isSupportRemote == 1.toByte()) {
                    mode += getString(R.string.aclink_title_remote) + "/"
                }
                if (userKeyInfo.isSupportFaceOpen == 1.toByte()) {
                    mode += getString(R.string.aclink_title_face) + "/"
                }
                // Removes the trailing "/". For example, QR and Bluetooth support gives
                // "QR/Bluetooth", and when no mode is supported the string stays empty.
                mode = mode.dropLast(1) //去掉最后一个"/"
                //门禁列表
                val buildData: MutableList<KeyAuthInfoDTO> = ArrayList()
                // Uses only the first door's displayName, and falls back to the empty doorNames
                // when it is null.
                buildData.add(
                    KeyAuthInfoDTO(
                        getString(R.string.aclink_authorized),
                        userKeyInfo.doors[0]?.displayName ?: doorNames
                    )
                )
                //开门方式
                buildData.add(
                    KeyAuthInfoDTO(
                        getString(R.string.aclink_door_open_mode_allowed),
                        mode
                    )
                )
                //是否支持临时授权
                val isAllow =
                    if (userKeyInfo.isSupportTempAuth == 1.toByte()) getString(R.string.aclink_allow) else getString(
                        R.string.aclink_now_allow
                    )
                buildData.add(
                    KeyAuthInfoDTO(
                        getString(R.string.aclink_temp_auth),
                        isAllow
                    )
                )
                val openByRemote =
                    if (userKeyInfo.isSupportRemote == 1.toByte()) getString(R.string.aclink_allow) else getString(
                        R.string.aclink_now_allow
                    )
                buildData.add(
                    KeyAuthInfoDTO(
                        getString(R.string.aclink_open_by_remote),
                        openByRemote
                    )
                )
                extraKeyAuthInfoModel.`object` = buildData
            }
        }
        // The model travels to AuthorizeInfoActivity as a JSON string.
        val json = GsonHelper.toJson(extraKeyAuthInfoModel)
        AuthorizeInfoActivity.actionActivity(this, json)
    }

    /**
     * Closes any visible TopTip and drops the bottom-sheet reference so neither outlives the
     * activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        TopTip.dismiss()
        originalPwdBottomDialogFragment = null
    }
}
