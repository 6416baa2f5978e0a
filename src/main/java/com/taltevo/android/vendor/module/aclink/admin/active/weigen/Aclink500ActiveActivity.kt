/*
 * Lets an admin activate a door-access device by entering a serial, a channel, a name, a location
 * and an in/out status, then sending them through Aclink500ViewModel. On start it reads the owner
 * type from the "aclink" MMKV store and inflates either the enterprise or the community form. Each
 * form wires a completeness listener that enables the submit button only while the serial is
 * valid. Submitting calls checkWeigen first; the checkResult observer either asks for confirmation
 * when the device is already active or calls active() directly, and active() sends activeWeigen
 * and opens the success screen on a true result. Address and building ids arrive through EventBus
 * subscriber methods, while the labels shown for company address and project space come from
 * activity results 21 and 22.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkEnterStatus
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAccessDTO
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.modual.address.LocateAddressActivity
import com.taltevo.android.modual.address.model.Address
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.sdk.widget.CleanableEditText
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.sdk.widget.SubmitMaterialButton
import com.taltevo.android.sdk.widget.TopTip
import com.taltevo.android.sdk.widget.expression.SmileyUtils
import com.taltevo.android.sdk.widget.picker.PickerView
import com.taltevo.android.utils.Utils
import com.taltevo.android.utils.ValidatorUtil
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.AclinkChooseActivity
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.SearchSpaceActivity
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ChooseBuildingEvent
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.event.ChooseEvent
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.util.SNTextCheckUtils
import com.taltevo.android.vendor.module.aclink.admin.active.weigen.viewmodel.Aclink500ViewModel
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.gyf.immersionbar.ImmersionBar
import com.tencent.mmkv.MMKV

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import timber.log.Timber

/**
 * Form state lives in two places: view text, which checkIsExist and active() parse on demand, and
 * the id fields below, which only the event handlers fill.
 */
class Aclink500ActiveActivity : BaseFragmentActivity() {
    /**
     * Values offered by the passage picker; active() parses the chosen text with toByte(), so each
     * entry must stay a numeric string within Byte range.
     */
    private val tunnel = arrayListOf("1", "2")
    /**
     * Labels are resolved from the application context when the activity is constructed; active()
     * maps the chosen label back to an enter-status code by comparing it with these same strings,
     * so the order here only affects how the picker lists them.
     */
    private val enterStatusPicker = arrayListOf(
        TaltevoApp.getContext().getString(R.string.aclink_null),
        TaltevoApp.getContext().getString(R.string.aclink_in),
        TaltevoApp.getContext().getString(R.string.aclink_out)
    )
    /**
     * Both pickers are created lazily on the first tap and added to the content view once, then
     * reused on later taps.
     */
    private var passagePickerView: PickerView? = null
    private var enterStatusPickerView: PickerView? = null
    /**
     * Held only so onDestroy can drop the reference to the last shown fragment.
     */
    private var activatedTipsBottomDialogFragment: ActivatedTipsBottomDialogFragment? = null

    /**
     * Filled by onChooseEvent and onChooseBuildingEvent and read only when active() builds the
     * request; each stays null until its event arrives.
     */
    private var addressId: Long? = null
    private var buildingId: Long? = null
    private var buildingName: String? = null
    private var floorNum: Long? = null

    /**
     * Built on the first already-activated result and reused for later ones.
     */
    internal var dialog: AlertDialog? = null
    /**
     * Guards the observer registration in active() so the result and resp observers are added only
     * once.
     */
    private var activeObserved = false
    /**
     * activeSn, activeDoorNo and activeName hold the values of the last submission, which the
     * result observer reads to open the success screen.
     */
    private var activeSn = ""
    private var activeDoorNo: Byte = 0
    private var activeName = ""

    /**
     * The viewModels() delegate scopes the view model to this activity, so its live data outlives
     * configuration changes.
     */
    private val viewModel: Aclink500ViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.aclink_admin_500_activity_active)

        //沉浸式
        val immersionBar = ImmersionBar.with(this)
        immersionBar
            .supportActionBar(true)
            .statusBarColor(R.color.sdk_color_status_bar)
            .autoStatusBarDarkModeEnable(true)
            .keyboardEnable(true, 18)
            .init()

        //判断是园区还是项目
        val mmkv = MMKV.mmkvWithID("aclink")
        // A missing key falls back to the enterprise code; the stored Int is narrowed to Byte
        // before lookup. Any type other than ENTERPRISE or COMMUNITY inflates neither stub, so no
        // completeness listener is wired and the form fields inside the stubs are absent.
        val ownerType = AclinkValueOwnerType.fromCode(
            mmkv.decodeInt("ac_owner_type", AclinkValueOwnerType.ENTERPRISE.code.toInt())
                .toByte()
        )
        when (ownerType) {
            AclinkValueOwnerType.ENTERPRISE -> {
                setupEnterpriseLayout()
            }
            AclinkValueOwnerType.COMMUNITY -> {
                setupCommunityLayout()
            }
            else -> {

            }
        }
        //选择通道
        findViewById<LinearLayout>(R.id.passage_container).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                if (SmileyUtils.isKeyBoardShow(this@Aclink500ActiveActivity)) {
                    hideSoftInputFromWindow()
                }
                setupPickerView()
            }
        })

        //选择出入状态
        findViewById<LinearLayout>(R.id.enter_status_container).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                if (SmileyUtils.isKeyBoardShow(this@Aclink500ActiveActivity)) {
                    hideSoftInputFromWindow()
                }
                setupEnterStatusPickerView()
            }
        })

        //sn信息输入框
        findViewById<CleanableEditText>(R.id.et_sn).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int,
                                           count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int,
                                       before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // The first character decides the channel. "1…" forces the channel to "1" and
                // disables the picker; "2…" re-enables the picker but keeps the current channel
                // text, which may still be the forced "1". Under 9 characters, or any other first
                // character, shows the invalid tip. For example, "12345" fixes channel 1 and shows
                // the tip, while "212345678" enables the picker and hides it. Nine or more
                // characters only hide the tip here; isSNValid still requires exactly 9.
                val snText = s.toString().trim()
                if (!Utils.isNullString(snText)) {
                    if (snText.startsWith("1")) {
                        findViewById<TextView>(R.id.tv_passage).text = "1"
                        findViewById<TextView>(R.id.tv_passage).setCompoundDrawablesWithIntrinsicBounds(null, null
                            , null, null)
                        findViewById<LinearLayout>(R.id.passage_container).isEnabled = false
                        findViewById<LinearLayout>(R.id.passage_container).isClickable = false
                        if (snText.length < 9) {
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_500_active_sn_invalid_tips)
                            findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_activated_tips).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.GONE
                        }
                    } else if (snText.startsWith("2")) {
                        findViewById<TextView>(R.id.tv_passage).setCompoundDrawablesWithIntrinsicBounds(null, null
                            , ContextCompat.getDrawable(this@Aclink500ActiveActivity, R.drawable.aclink_navigation_next), null)
                        findViewById<LinearLayout>(R.id.passage_container).isEnabled = true
                        findViewById<LinearLayout>(R.id.passage_container).isClickable = true
                        if (snText.length < 9) {
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_500_active_sn_invalid_tips)
                            findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                            findViewById<TextView>(R.id.tv_activated_tips).visibility = View.GONE
                        } else {
                            findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.GONE
                        }
                    } else {
                        findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_500_active_sn_invalid_tips)
                        findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_activated_tips).visibility = View.GONE
                    }
                } else {
                    // Blank input clears any tip, including an earlier already-activated notice.
                    findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.GONE
                }
            }
        })

        //设备名称信息输入
        ValidatorUtil.lengthFilter(this, findViewById(R.id.et_name), 16, getString(R.string.aclink_500_active_name_invalid_tips))

        //点击选择门禁的实际地址
        findViewById<LinearLayout>(R.id.location_container).setOnClickListener(object : MildClickListener() {
            // The chosen location is written to tv_location by onAddressEvent when an Address
            // event is posted on the main thread.
            override fun onMildClick(view: View) {
                LocateAddressActivity.actionActivity(this@Aclink500ActiveActivity,
                    bundleOf("displayName" to getString(R.string.aclink_device_address)), false)
            }
        })

        //激活
        findViewById<SubmitMaterialButton>(R.id.btn_next).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(v: View?) {
                // State 2 is set before the check starts, and is only returned to 1 by a failure,
                // cancelling the dialog or a successful response.
                findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(2)
                checkIsExist()
            }
        })

        // A non-null dto means the serial and channel already belong to an activated device: the
        // tip row links to its details, and the dialog asks whether to activate anyway. A null dto
        // means nothing was found, so activation proceeds at once. In both paths the button stays
        // in state 2 until a later response or a cancel sets it back to 1.
        viewModel.checkResult.observe(this, { dto ->
            if (dto != null) {
                //弹窗提示已经激活
                findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tips).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_tips).text = getString(R.string.aclink_500_actived_tips)
                findViewById<TextView>(R.id.tv_activated_tips).visibility = View.VISIBLE
                // The click listener is replaced on each result, so the details dialog always
                // shows the most recent dto.
                findViewById<TextView>(R.id.tv_activated_tips).setOnClickListener { showActivatedTipsDialog(dto) }

                // The dialog's buttons do not depend on the dto, so the one instance serves each
                // later result.
                if (dialog == null) {
                    dialog = AlertDialog.Builder(this)
                        .setMessage(R.string.aclink_500_actived_dialog_tips) //内容
                        .setNegativeButton(R.string.aclink_cancel) { _, _ ->
                            //取消后恢复按钮状态
                            findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                        }
                        .setOnCancelListener {
                            findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                        }
                        .setPositiveButton(R.string.aclink_ok) { _, _ ->
                            //确认后继续激活
                            active()
                        }
                        .create()
                }

                dialog?.show()
            } else {
                findViewById<LinearLayout>(R.id.activated_tips_container).visibility = View.GONE
                //激活
                active()
            }
        })

        // Any failure resets the button to state 1; only HttpException failures show a message.
        viewModel.checkResponse.observe(this, {
            if (it.isFailure) {
                val e = it.exceptionOrNull()
                // Both the exception message and its cause's message are logged, so wrapped
                // network errors remain traceable.
                Timber.i("%s, %s", e?.message, e?.cause?.message)
                if (e is HttpException) {
                    val msg = when (e.statusCode) {
                        -3,
                        -1 -> {
                            e.message
                        }
                        else -> {
                            e.message
                        }
                    }
                    showWarningTopTip(msg)
                }
                findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
            }
        })
    }

    /**
     * setup企业版私有布局
     */
    private fun setupEnterpriseLayout() {
        //填充信息部分布局
        findViewById<ViewStub>(R.id.stub_company).inflate()
        //关联企业
        findViewById<TextView>(R.id.tv_relative_company).text = WorkbenchHelper
            .getCompanyName()
        //选择企业地址
        findViewById<LinearLayout>(R.id.company_address_container).setOnClickListener(object : MildClickListener() {
            // The chooser receives the enterprise owner code and the organisation id. Its returned
            // name fills tv_company_address through onActivityResult with request code 21, while
            // addressId arrives separately through onChooseEvent.
            override fun onMildClick(p0: View?) {
                val intent = AclinkChooseActivity.actionActivityForRequest(
                    this@Aclink500ActiveActivity, AclinkValueOwnerType.ENTERPRISE.code,
                    WorkbenchHelper.getOrgId(), 1
                )

                startActivityForResult(intent, 21)
            }

        })

        // The completion flag is combined with isSNValid, so state 1 needs both. A complete form
        // with the serial "1234" gets state 0.
        val snTextCheckUtils = SNTextCheckUtils(findViewById(R.id.et_sn),
            findViewById(R.id.et_name), findViewById(R.id.tv_company_address))
        snTextCheckUtils.setOnCompleteListener(object : SNTextCheckUtils.OnCompleteListener {
            override fun isComplete(complete: Boolean) {
                if (complete && isSNValid()) {
                    findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                } else {
                    findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(0)
                }
            }

        })
    }

    /**
     * setup项目版私有布局
     */
    private fun setupCommunityLayout() {
        //填充信息部分布局
        findViewById<ViewStub>(R.id.stub_project).inflate()
        //关联园区
        findViewById<TextView>(R.id.tv_relative_project).text = CommunityHelper.getCommunityName()
        //设置项目空间
        @Suppress("DEPRECATION")
        findViewById<LinearLayout>(R.id.project_space_container).setOnClickListener(object : MildClickListener() {
            override fun onMildClick(p0: View?) {
                // The current community id is passed so the search is limited to that community's
                // spaces.
                val intent = Intent(this@Aclink500ActiveActivity, SearchSpaceActivity::class.java).apply {
                    putExtra("communityId", CommunityHelper.getCommunityId())
                }

                // The reply is handled in onActivityResult under request code 22; the building and
                // floor ids come through onChooseBuildingEvent instead.
                startActivityForResult(intent, 22)

                // overridePendingTransition must follow startActivityForResult directly so the
                // bottom-enter animation applies to this transition.
                overridePendingTransition(R.anim.aclink_activity_bottom_enter, R.anim.aclink_activity_open_exit)
            }
        })

        // This is the same gating as the enterprise form, except that the third required field is
        // the project space label.
        val snTextCheckUtils = SNTextCheckUtils(findViewById(R.id.et_sn), findViewById(R.id.et_name), findViewById(R.id.tv_project_space))
        snTextCheckUtils.setOnCompleteListener(object : SNTextCheckUtils.OnCompleteListener {
            override fun isComplete(complete: Boolean) {
                if (complete && isSNValid()) {
                    findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
                } else {
                    findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(0)
                }
            }
        })
    }

    /**
     * Only a 9-character serial starting with 1 or 2 passes. "123456789" and "212345678" pass;
     * "1234567890" and "312345678" do not.
     */
    private fun isSNValid(): Boolean {
        val snText = findViewById<CleanableEditText>(R.id.et_sn).text.toString().trim()
        if (snText.length == 9 && (snText.startsWith("1") || snText.startsWith("2"))) {
            return true
        }

        return false
    }

    /**
     * 校验认证
     */
    private fun checkIsExist() {
        // Any 9-digit serial fits in an Int, since 999,999,999 is below Int.MAX_VALUE. Non-digit
        // text parses to null and stops here with a tip.
        val sn = findViewById<CleanableEditText>(R.id.et_sn).text.toString().trim().toIntOrNull()
        if (sn == null) {
            showWarningTopTip(R.string.aclink_500_active_sn_hint)
            return
        }

        // An empty channel label parses to null and stops the check before any request is made.
        val passage = findViewById<TextView>(R.id.tv_passage).text.toString().toByteOrNull()
        if (passage == null) {
            showWarningTopTip(R.string.aclink_500_active_channel_hint)
            return
        }

        // The answer arrives through checkResult on success and checkResponse on failure, both
        // observed in onCreate.
        viewModel.checkWeigen(sn, passage)

    }

    internal fun active() {
        val hardwareId = findViewById<CleanableEditText>(R.id.et_sn).text.toString().trim()
        // The channel uses toByte() with no fallback, relying on the same label having passed
        // toByteOrNull in checkIsExist.
        val doorNo = findViewById<TextView>(R.id.tv_passage).text.toString().toByte()
        val doorName = findViewById<CleanableEditText>(R.id.et_name).text.toString().trim()
        // A blank location or description is sent as an empty string, not null.
        val address = if (!Utils.isNullString(findViewById<TextView>(R.id.tv_location).text
                .toString())) {
            findViewById<TextView>(R.id.tv_location).text.toString()
        } else { "" }
        val description = if (!Utils.isNullString(findViewById<CleanableEditText>(R.id.et_desc)
                .text.toString().trim())) {
            findViewById<CleanableEditText>(R.id.et_desc).text.toString().trim()
        } else { "" }
        // The label is matched against the picker strings: "in" and "out" map to their codes,
        // while the null label and any unchosen text send null.
        val enterStatus = when (findViewById<TextView>(R.id.tv_enter_status).text.toString().trim()) {
            getString(R.string.aclink_null) -> {
                null
            }
            getString(R.string.aclink_in) -> {
                AclinkEnterStatus.IN.code
            }
            getString(R.string.aclink_out) -> {
                AclinkEnterStatus.OUT.code
            }
            else -> {
                null
            }
        }

        // buildingId and addressId are passed as they stand and may be null if no choose event has
        // arrived.
        viewModel.activeWeigen(hardwareId, doorName, description, address, buildingId
            , if (!Utils.isNullString(floorNum.toString())) { floorNum.toString() } else { "" }
            , addressId, doorNo, enterStatus)
        // The values are recorded after the request is dispatched; the observers registered below
        // read them when the response lands.
        activeSn = hardwareId
        activeDoorNo = doorNo
        activeName = doorName

        // These observers are registered on the first run of active() only, so each later
        // emission is handled once and reads the values that were last sent.
        if (activeObserved) return
        activeObserved = true
        // A true result opens the success screen with the serial, door number and name, then
        // finishes this activity; anything else shows a generic activation error.
        viewModel.result.observe(this, {
            if (it == true) {
                // activeSn is the trimmed serial, which checkIsExist already parsed as an Int,
                // so toInt() here matches the number that was checked.
                Aclink500ActiveSuccessActivity.actionActivity(this, activeSn.toInt()
                    , activeDoorNo, activeName)
                finish()
            } else {
                //失败
                showWarningTopTip(R.string.aclink_active_error_relate)
            }
        })

        // A successful response only returns the button to state 1. Navigation happens in the
        // result observer above.
        viewModel.resp.observe(this, {
            if (it.isSuccess) {
                findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
            } else {
                val e = it.exceptionOrNull()
                Timber.i("%s, %s", e?.message, e?.cause?.message)
                if (e is HttpException) {
                    val msg = when (e.statusCode) {
                        -3,
                        -1 -> {
                            e.message
                        }
                        else -> {
                            e.message
                        }
                    }
                    showWarningTopTip(msg)
                }
                // The button returns to state 1 on every failure, whether or not a message was
                // shown.
                findViewById<SubmitMaterialButton>(R.id.btn_next).updateState(1)
            }
        })
    }

    internal fun showActivatedTipsDialog(doorAccessDTO: DoorAccessDTO) {
        // The dto is serialised to JSON because newInstance takes a String argument.
        val json = GsonHelper.toJson(doorAccessDTO)
        activatedTipsBottomDialogFragment = ActivatedTipsBottomDialogFragment.newInstance(json)
        activatedTipsBottomDialogFragment?.show(supportFragmentManager, "activated_tips")
    }

    /**
     * The data list and positive listener are set on every tap, not only at creation.
     */
    private fun setupPickerView() {
        if (passagePickerView == null) {
            passagePickerView = PickerView(this)
            window.decorView.findViewById<ViewGroup>(android.R.id.content).addView(passagePickerView?.view)
            passagePickerView?.setCancelButtonVisibility(true)
            passagePickerView?.setPositiveTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.sdk_color_099)
            )
        }

        passagePickerView?.setDataList(tunnel)
        passagePickerView?.setOnPositiveClickListener(object : PickerView.OnPositiveClickListener {
            override fun onClick(position: Int) {
                val item = passagePickerView?.getItem(position)
                // A null item is written as empty text, which checkIsExist then rejects with the
                // channel hint.
                findViewById<TextView>(R.id.tv_passage).text = item ?: ""
            }
        })
        passagePickerView?.show()
    }

    private fun setupEnterStatusPickerView() {
        if (enterStatusPickerView == null) {
            enterStatusPickerView = PickerView(this)
            window.decorView.findViewById<ViewGroup>(android.R.id.content).addView(enterStatusPickerView?.view)
            enterStatusPickerView?.setCancelButtonVisibility(true)
            enterStatusPickerView?.setPositiveTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.sdk_color_099)
            )
        }

        // The chosen label goes into tv_enter_status, which active() maps back to a code by string
        // comparison.
        enterStatusPickerView?.setDataList(enterStatusPicker)
        enterStatusPickerView?.setOnPositiveClickListener(object : PickerView.OnPositiveClickListener {
            override fun onClick(position: Int) {
                val item = enterStatusPickerView?.getItem(position)
                findViewById<TextView>(R.id.tv_enter_status).text = item ?: ""
            }
        })
        enterStatusPickerView?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results without data are ignored, so the earlier label stays.
        if (resultCode == RESULT_OK && data != null) {
            when (requestCode) {
                21 -> {
                    val name = data.getStringExtra("name")

                    findViewById<TextView>(R.id.tv_company_address).text = name ?: ""
                }
                22 -> {
                    val buildingName = data.getStringExtra("buildingName")
                    val floorName = data.getStringExtra("floorName")

                    // Missing parts become empty strings around the single space: building "A"
                    // with no floor shows "A ", and floor "3" with no building shows " 3".
                    findViewById<TextView>(R.id.tv_project_space).text = "${buildingName ?: ""} ${floorName ?: ""}"
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddressEvent(address: Address?) {
        // A null event is ignored, so the last chosen location is kept.
        if (address != null) {
            findViewById<TextView>(R.id.tv_location).text = address.address
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseEvent(chooseEvent: ChooseEvent?) {
        chooseEvent?.apply {
            // Each new choose event overwrites addressId, so the last selection wins.
            addressId = chooseEvent.chooseModel.id
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChooseBuildingEvent(chooseBuildingEvent: ChooseBuildingEvent?) {
        chooseBuildingEvent?.apply {
            // Inside apply the receiver is the event, so the qualified this is needed to write the
            // activity's own fields, not the event's.
            this@Aclink500ActiveActivity.buildingName = chooseBuildingEvent.buildingName
            this@Aclink500ActiveActivity.buildingId = chooseBuildingEvent.buildingId
            this@Aclink500ActiveActivity.floorNum = chooseBuildingEvent.floorNum
        }
    }

    /**
     * Dismissing TopTip keeps a pending warning from outliving the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        activatedTipsBottomDialogFragment = null
        TopTip.dismiss()
    }

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val intent = Intent(context, Aclink500ActiveActivity::class.java)
            context.startActivity(intent)
        }
    }
}
