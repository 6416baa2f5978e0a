/*
 * Checks the Bluetooth state and opens a scanned lock, reporting each outcome as an OpenDoorResult
 * code in openDoorStatus. openDoor sends the command through the AclinkController singleton, using
 * a method chosen by the lock's driver type. It passes this view model as the callback, so the
 * controller's connect, command and disconnect events arrive here and are turned into status
 * codes.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.LockDevice
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.OpenDoorResult
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.ble.data.BleDevice
import timber.log.Timber

class OpenDoorViewModel(application: Application) : AndroidViewModel(application), AclinkController.AclinkControlCallback {
    private val reloadTrigger = MutableLiveData<Boolean>()

    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    /**
     * Starts at 0. refresh(false) only emits that 0, while refresh(true) asks the controller and
     * forwards the status it reports.
     */
    private val _checkBluetoothStatus = reloadTrigger.switchMap {
        val result = MutableLiveData(0)

        if (it) {
            AclinkController.instance().checkBluetoothStatus(application) { status: Int ->
                result.value = status
            }
        }

        result
    }

    val checkBluetoothStatus: LiveData<Int>
        get() = _checkBluetoothStatus

    // - OpenDoor
    private val _openDoorStatus = MutableLiveData<Int>()
    val openDoorStatus: LiveData<Int>
        get() = _openDoorStatus

    fun openDoor(lockDevice: LockDevice) {
        // Devices of type 6 or 8 get INACTIVATED without any connection attempt. For example, a
        // scanned device whose name contains "aclink" is typed 6 in BluetoothViewModel.
        when (lockDevice.deviceType.toInt()) {
            6, 8 -> {
                _openDoorStatus.value = OpenDoorResult.INACTIVATED.code
            }
            else -> {
                Timber.i(lockDevice.deviceAddress)
                lockDevice.let {
                    // A non-null driverType other than ZUOLIN or ZUOLIN_V2 sends no command and
                    // posts no status. A null driverType uses the ZUOLIN path.
                    if (it.driverType != null) {
                        if (it.driverType.equals(DoorAccessDriverType.ZUOLIN.code, true)) {
                            AclinkController.instance().openDoor(it.bleDevice, it.deviceKey, this)
                        } else if (it.driverType.equals(DoorAccessDriverType.ZUOLIN_V2.code, true)) {
                            AclinkController.instance().openDoorV2(it.bleDevice, it.deviceKey, this)
                        }
                    } else {
                        AclinkController.instance().openDoor(it.bleDevice, it.deviceKey, this)
                    }
                }
            }
        }
    }

    override fun onConnectSuccess(bleDevice: BleDevice?, status: Int) {

    }

    override fun aclinkControl(bleDevice: BleDevice?, cmdType: Byte, errorCode: Int, content: String?) {
        // For commands 2 and 3, only errorCode 1 counts as success. For commands 8 and 9,
        // errorCode 0 gives SUCCESS2 and the listed codes give specific key or expiry errors.
        when (cmdType.toInt()) {
            2, 3 -> {
                _openDoorStatus.value = if (errorCode == 1) OpenDoorResult.SUCCESS.code else OpenDoorResult.NOT_SUPPORT.code
            }

            8, 9 -> {
                when (errorCode) {
                    261 -> {
                        _openDoorStatus.value = OpenDoorResult.ERROR_CMD_INVALID_EXPIRED_TIME.code
                    }

                    1024 -> {
                        _openDoorStatus.value = OpenDoorResult.ERROR_USER_KEY_INVALID.code
                    }

                    1025 -> {
                        _openDoorStatus.value = OpenDoorResult.ERROR_USER_KEY_INVALID_TYPE.code
                    }

                    1026 -> {
                        _openDoorStatus.value = OpenDoorResult.ERROR_USER_KEY_INVALID_KID.code
                    }

                    1027 -> {
                        _openDoorStatus.value = OpenDoorResult.ERROR_USER_KEY_INVALID_CHECKSUM.code
                    }
                    0 -> {
                        _openDoorStatus.value = OpenDoorResult.SUCCESS2.code
                    }
                    else -> {
                        _openDoorStatus.value = OpenDoorResult.NOT_SUPPORT.code
                    }
                }
            }
            else -> {
                _openDoorStatus.value = OpenDoorResult.NOT_SUPPORT.code
            }
        }
    }

    override fun onConnectFail() {
        _openDoorStatus.value = OpenDoorResult.BLUETOOTH_CONNECT_FAIL.code
    }

    override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, status: Int) {
        // This is posted whether or not the disconnect was active, so it replaces any status
        // posted earlier, such as a success.
        _openDoorStatus.value = OpenDoorResult.BLUETOOTH_DISCONNECTED.code
    }

    override fun onCleared() {
        // Tears down the shared AclinkController instance.
        AclinkController.instance().destroy()
    }
    // - OpenDoor
}
