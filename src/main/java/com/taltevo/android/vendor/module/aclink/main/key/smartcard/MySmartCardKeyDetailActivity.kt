/*
 * Shows one key and opens its door over Bluetooth. onCreate decodes the key from the intent JSON,
 * takes the scanned device, builds the page in code and requests the key's details. onRestComplete
 * stores those details in keyInfo. The open button calls openDoor, which needs both the device and
 * the secret from keyInfo and picks the protocol by the QR driver. AclinkController reports back
 * through aclinkControl, onConnectFail or onDisConnected, and leaving the screen disconnects the
 * device.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRequest
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoResponse
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.android.base.BaseFragmentActivity
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.android.volley.vendor.tools.GsonHelper
import com.taltevo.ble.data.BleDevice

/**
 * One key of the smart-card key list: the door and who granted it; when the door was found nearby
 * (the scanned device comes in the intent), a button opens it over Bluetooth with the key's secret.
 */
class MySmartCardKeyDetailActivity : BaseFragmentActivity(), AclinkController.AclinkControlCallback, RestCallback {

    private var dto: DoorAuthLiteDTO? = null
    private var bleDevice: BleDevice? = null
    /**
     * Null until the key-info request completes. It also stays null if the response is of another
     * type.
     */
    private var keyInfo: GetUserKeyInfoResponse? = null

    companion object {
        @JvmStatic
        fun actionActivity(context: Context, json: String?, position: Int, bleDevice: BleDevice?) {
            val intent = Intent(context, MySmartCardKeyDetailActivity::class.java)
            intent.putExtra("json", json)
            intent.putExtra("position", position)
            intent.putExtra("device", bleDevice)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Every read of dto below is null-safe. A key that fails to decode shows empty names and
        // sends no request.
        dto = GsonHelper.fromJson(intent.getStringExtra("json") ?: "", DoorAuthLiteDTO::class.java)
        // Null when the list found no device for this key's door.
        bleDevice = intent.getParcelableExtra("device")

        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        root.addView(TextView(this).apply {
            textSize = 20f
            text = dto?.doorName ?: ""
        })
        root.addView(TextView(this).apply { text = dto?.ownerName ?: "" })
        root.addView(Button(this).apply {
            gravity = Gravity.CENTER
            setText(R.string.aclink_open_by_bluetooth)
            // The button is enabled only when a device came in. It does not wait for the key
            // details, so openDoor checks the secret itself.
            isEnabled = bleDevice != null
            setOnClickListener { openDoor() }
        })
        setContentView(root)
        title = dto?.doorName ?: ""
        // The Bluetooth secret of the key comes with the key details.
        dto?.id?.let { authId ->
            val request = GetUserKeyInfoRequest(this, GetUserKeyInfoCommand().apply { this.authId = authId })
            request.setRestCallback(this)
            executeRequest(request.call())
        }
    }

    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        // A response of any other type, or a null body, leaves keyInfo null.
        keyInfo = (response as? GetUserKeyInfoRestResponse)?.response
        return true
    }

    /**
     * An error leaves keyInfo unchanged, so a later tap shows the empty-keys toast.
     */
    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean = false

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
    }

    private fun openDoor() {
        // Nothing happens without a device; the button is disabled in that case.
        val device = bleDevice ?: return
        val secret = keyInfo?.blueToothSecret
        // A tap before the details arrive, or when they carry no secret, only shows the empty-keys
        // toast.
        if (secret == null) {
            ToastManager.showToastShort(this, R.string.aclink_empty_keys)
            return
        }
        // The first of aclinkControl, onConnectFail or onDisConnected to arrive hides this
        // progress.
        showProgress(R.string.aclink_bluetooth_opening)
        // A ZUOLIN_V2 QR driver takes the second protocol; every other driver the first.
        if (DoorAccessDriverType.ZUOLIN_V2.code.equals(keyInfo?.qrInfo?.qrDriver, ignoreCase = true)) {
            AclinkController.instance().openDoorV2(device, secret, this)
        } else {
            AclinkController.instance().openDoor(device, secret, this)
        }
    }

    override fun onConnectSuccess(bleDevice: BleDevice?, status: Int) {
    }

    override fun aclinkControl(bleDevice: BleDevice?, cmdType: Byte, errorCode: Int, content: String?) {
        hideProgress()
        // Commands 2–5 succeed with code 1, command 8 with code 0.
        val success = (cmdType.toInt() == 8 && errorCode == 0) || (cmdType.toInt() in 2..5 && errorCode == 1)
        if (success) {
            ToastManager.showToastShort(this, R.string.aclink_shake_open_success)
            // MediaPlayer.create returns null when the sound cannot be loaded, and the safe calls
            // then skip playback. Otherwise the player releases itself when the sound ends.
            MediaPlayer.create(this, R.raw.zl_opendoor)?.apply { setOnCompletionListener { it.release() } }?.start()
        } else {
            ToastManager.showToastShort(this, R.string.aclink_bluetooth_error_connect_fail)
        }
    }

    override fun onConnectFail() {
        hideProgress()
        ToastManager.showToastShort(this, R.string.aclink_bluetooth_error_connect_fail)
    }

    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, status: Int) {
        hideProgress()
    }

    override fun onDestroy() {
        // Disconnects any connection this screen opened, even if the user leaves in the middle of
        // an open.
        bleDevice?.let { AclinkController.instance().disconnectDevice(it) }
        super.onDestroy()
    }
}
