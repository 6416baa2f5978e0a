/*
 * Runs the access-control settings screen, where the user turns shake-to-open on or off, picks the
 * door it opens, and moves on to the face, top-key, open-door record and temporary-auth record
 * screens. The view model's door list is copied into dataList, which feeds the door chooser and
 * the lookup of the saved door's name. On start the saved shake config is read back and put on the
 * switch. Each switch change saves the config, passes it to ShakeController and uploads the new
 * state. A door picked in the chooser comes back under request code 1 as a name and a MAC.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelLazy

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.UpdateShakeOpenDoorRequest
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.sdk.widget.MildClickListener
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.common.viewmodel.AclinkModelViewModel
import com.taltevo.android.vendor.module.aclink.main.face.FaceActivity
import com.taltevo.android.vendor.module.aclink.main.key.TopKeyActivity
import com.taltevo.android.vendor.module.aclink.main.shake.ShakeController
import com.taltevo.android.vendor.module.aclink.main.shake.ShakeDeviceChooseActivity
import com.taltevo.android.vendor.module.aclink.main.shake.util.SharedPreferenceManager
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand
import com.gyf.immersionbar.ImmersionBar

import kotlin.jvm.JvmStatic

import org.apache.commons.collections4.CollectionUtils

class AclinkSettingActivity : BaseFragmentActivity() {

    /**
     * True from the start of an upload until its callback runs, so that a newer upload cancels the
     * pending one.
     */
    private var isRequesting = false
    /**
     * MAC of the door used for shake, taken from the saved config or from the chooser result;
     * while it is null or empty, no upload is sent.
     */
    private var macAddress: String? = null
    /**
     * Set only by the chooser result, so turning the switch on before any choice puts null into
     * the device label.
     */
    private var doorName: String? = null
    /**
     * Entries are appended and never cleared, so if the model emits the same list twice, its
     * entries appear twice.
     */
    private val dataList = ArrayList<DoorAuthLiteDTO>()
    /**
     * Creates the view model lazily on the first getViewModel call, in this activity's
     * ViewModelStore, so it outlives configuration changes.
     */
    private val viewModelDelegate = ViewModelLazy(AclinkModelViewModel::class, { this.viewModelStore }, { defaultViewModelProviderFactory })
    /**
     * The last upload, kept so that a newer one can cancel it.
     */
    private var request: UpdateShakeOpenDoorRequest? = null

    companion object {
        @JvmStatic
        fun actionActivity(context: Context) {
            val i = Intent(context, AclinkSettingActivity::class.java)
            context.startActivity(i)
        }
    }

    /**
     * parseArguments must run before initView, so the observer exists before the saved config is
     * applied.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.aclink_activity_access_control_main_setting)

        ImmersionBar.with(this)
                .supportActionBar(true)
                .statusBarColor(R.color.sdk_color_status_bar)
                .autoStatusBarDarkModeEnable(true)
                .init()

        parseArguments()
        initView()
    }

    private fun parseArguments() {
        // Each non-empty emission is appended to dataList, and then the saved MAC is looked up
        // again.
        getViewModel().getObservableModels(this, null).observe(this, Observer {
            if (CollectionUtils.isNotEmpty(it?.doorAuthLiteDTOs)) {
                // The non-empty check above rules out null here, so the !! cannot throw.
                dataList.addAll(it?.doorAuthLiteDTOs!!)
                showSavedDeviceName()
            }
        })
    }

    /**
     * Chooses an action from the clicked view's id; the listener is shared by every row set up in
     * initView.
     */
    private val mildClickListener = object : MildClickListener() {
        override fun onMildClick(v: View) {
            when (v.id) {
                R.id.layout_setting_shake -> {
                    // Request code 1 is handled in onActivityResult
                    ShakeDeviceChooseActivity.actionActivityForResult(this@AclinkSettingActivity, GsonHelper.toJson(dataList), 1)
                }
                R.id.layout_shake_switch -> {
                    // Flipping the switch runs its checked-change listener, so tapping the row
                    // does the same as tapping the switch.
                    findViewById<SwitchCompat>(R.id.switch_accesscontrol_shake).isChecked = !findViewById<SwitchCompat>(R.id.switch_accesscontrol_shake).isChecked
                }
                R.id.layout_setting_face -> {
                    FaceActivity.actionActivity(this@AclinkSettingActivity, getString(R.string.aclink_settings_face_label))
                }
                R.id.layout_top_key -> {
                    TopKeyActivity.actionActivity(this@AclinkSettingActivity)
                }
                R.id.tv_open_door_records -> {
                    OpenDoorRecordActivity.actionActivity(this@AclinkSettingActivity)
                }
                R.id.tv_temp_auth_records -> {
                    // Opens the record list filtered by the temporary authorization type code.
                    TempAuthRecordActivity.actionActivity(this@AclinkSettingActivity, DoorAuthType.TEMPERATE.code)
                }
            }
        }
    }


    private fun initView() {
        findViewById<LinearLayout>(R.id.layout_setting_shake).setOnClickListener(mildClickListener)
        findViewById<LinearLayout>(R.id.layout_shake_switch).setOnClickListener(mildClickListener)
        findViewById<TextView>(R.id.tv_open_door_records).setOnClickListener(mildClickListener)
        findViewById<TextView>(R.id.tv_temp_auth_records).setOnClickListener(mildClickListener)
        findViewById<LinearLayout>(R.id.layout_top_key).setOnClickListener(mildClickListener)
        findViewById<View>(R.id.layout_setting_face).setOnClickListener(mildClickListener)
        // The config is saved first, because saveShakeConfig returns the object that is then
        // handed to ShakeController.
        findViewById<SwitchCompat>(R.id.switch_accesscontrol_shake).setOnCheckedChangeListener { _, isChecked ->
            val shakeConfig = SharedPreferenceManager.saveShakeConfig(isChecked, macAddress)
            // Sends 1 for on and 0 for off; uploadShakeStatus does nothing when macAddress is
            // empty.
            uploadShakeStatus(if (isChecked) 1 else 0, macAddress)
            ShakeController.getInstance().setShakeConfig(this@AclinkSettingActivity, shakeConfig)
            if (isChecked) {
                findViewById<TextView>(R.id.tv_device).text = doorName
                findViewById<LinearLayout>(R.id.layout_setting_shake).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_setting_shake_tips).visibility = View.VISIBLE
            } else {
                // When off, the label is reset, and the chooser row and its tips are hidden, so a
                // door can only be chosen while shake is on.
                findViewById<TextView>(R.id.tv_device).setText(R.string.aclink_unset)
                findViewById<LinearLayout>(R.id.layout_setting_shake).visibility = View.GONE
                findViewById<TextView>(R.id.tv_setting_shake_tips).visibility = View.GONE
            }
        }

        // With no saved config, the switch keeps its layout state and macAddress stays null.
        SharedPreferenceManager.getShakeConfig()?.let {
            val shake = it.isShake
            macAddress = it.macAddress
            // The listener is already attached, and CompoundButton calls it only when the value
            // changes. A saved true therefore re-saves the config and uploads status 1, while a
            // saved false does nothing.
            findViewById<SwitchCompat>(R.id.switch_accesscontrol_shake).isChecked = shake
            // Only entries already in dataList at this moment are searched. The observer in
            // parseArguments adds entries whenever the model emits, which may be later, and
            // repeats this lookup then.
            showSavedDeviceName()
        }
    }

    /**
     * Matches hardwareId against macAddress, ignoring case, and stops at the first match: "aa:bb"
     * matches "AA:BB". A door with an empty name shows the MAC instead.
     */
    private fun showSavedDeviceName() {
        if (!TextUtils.isEmpty(macAddress) && CollectionUtils.isNotEmpty(dataList)) {
            for (dto in dataList) {
                val hardwareId = dto.hardwareId
                if (!TextUtils.isEmpty(hardwareId) && hardwareId.equals(macAddress, ignoreCase = true)) {
                    findViewById<TextView>(R.id.tv_device).text = if (TextUtils.isEmpty(dto.doorName)) macAddress else dto.doorName
                    break
                }
            }
        }
    }

    /**
     * Returns early on an empty MAC, so neither isRequesting nor request changes.
     */
    private fun uploadShakeStatus(status: Byte, macAddress: String?) {
        if (Utils.isNullString(macAddress)) {
            return
        }
        // Only one upload is pending at a time: an earlier unfinished request is cancelled before
        // the new one is built.
        if (isRequesting) {
            request?.cancel()
        }
        isRequesting = true
        val command = UpdateShakeOpenDoorCommand()
        command.shakeOpenDoor = status
        command.hardwareId = macAddress
        request = UpdateShakeOpenDoorRequest(this@AclinkSettingActivity, command)
        request!!.setRestCallback(object : RestCallback {
            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {}

            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase): Boolean {
                // Both completion and error clear the flag, so the next upload does not try to
                // cancel a finished request.
                isRequesting = false
                return true
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                isRequesting = false
                return false
            }
        })
        // call() builds the request that the base activity's executeRequest sends.
        executeRequest(request!!.call())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 1 matches the chooser launch in the click listener; cancelled or other
        // results are ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            doorName = data?.getStringExtra("door_name")
            // While the switch is on, the chosen MAC is saved, applied and uploaded at once.
            // Otherwise it is kept in memory until the switch changes.
            macAddress = data?.getStringExtra("door_mac")
            if (findViewById<SwitchCompat>(R.id.switch_accesscontrol_shake).isChecked) {
                val shakeConfig = SharedPreferenceManager.saveShakeConfig(true, macAddress)
                uploadShakeStatus(1, macAddress)
                ShakeController.getInstance().setShakeConfig(this@AclinkSettingActivity, shakeConfig)
            }
            // A null or empty name leaves the current label in place, while macAddress is still
            // replaced.
            if (!Utils.isNullString(doorName)) {
                findViewById<TextView>(R.id.tv_device).text = doorName
            }
        }
    }

    private fun getViewModel(): AclinkModelViewModel {
        return viewModelDelegate.value
    }
}
