/*
 * Builds the list of nearby door locks that the user holds keys for, as a chain of LiveData
 * switchMaps that each call to refresh restarts. The chain fetches the user's AES keys from
 * AclinkRepository, marks usable keys with a driver code, and runs a Bluetooth scan only when at
 * least one key came back. Scanned devices are collected in the shared lockDevices list and
 * matched against the keys in scanStop, filling the devices list that is published as result. The
 * lockDevice stream re-emits only successful scan lists.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AesUserKeyDTO
import com.taltevo.aclink.rest.aclink.DoorAccessDriverType
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.bluetooth.model.LockDevice
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkUtil
import com.taltevo.ble.data.BleDevice
import timber.log.Timber

class BluetoothViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Every assignment restarts the whole chain, a new key fetch and a new scan, even when the
     * same value is set again.
     */
    private val reloadTrigger = MutableLiveData<Boolean>()

    fun refresh(forceRefresh: Boolean = false) {
        reloadTrigger.value = forceRefresh
    }

    /**
     * Each trigger replaces the previous repository LiveData, so only the latest fetch reaches the
     * next stage; the Boolean value itself is not read here.
     */
    private val _resp = reloadTrigger.switchMap {
        // 返回钥匙信息
        AclinkRepository.listAesUserKey(application)
    }

    /**
     * Emits an empty list unless the fetch succeeded and returned a non-empty aesUserKeys list.
     */
    private val _networkDataSource = _resp.switchMap {
        val result = MutableLiveData<List<AesUserKeyDTO>>(emptyList())

        if (it.isSuccess) {
            it.getOrNull()?.run {
                response?.run {
                    val aesUserKeys = aesUserKeys
                    Timber.i(aesUserKeys.toString())

                    if (aesUserKeys != null && aesUserKeys.isNotEmpty()) {
                        // Only FOREVER keys that have both a hardwareId and a secret get macCopy
                        // set to the response's driver, or the ZUOLIN code when that is null;
                        // compareDevice later reads macCopy as the lock's driverType.
                        aesUserKeys.asSequence().filter {
                            it.keyType != null && it.keyType == DoorAuthType.FOREVER.code
                                    && !Utils.isNullString(it.hardwareId)
                                    && !Utils.isNullString(it.secret)
                        }.forEach {
                            (driver ?: DoorAccessDriverType.ZUOLIN.code).let { driver ->
                                it.macCopy = driver
                            }
                        }
                        // The whole key list is published, including keys the filter skipped.
                        result.value = aesUserKeys
                    }
                }
            }
        }
        result
    }

    /**
     * With no keys this fails at once with the empty hint and starts no scan. Otherwise result
     * gets its value only in scanStop, so observers see nothing while the scan runs.
     */
    private val _scanDataSource = _networkDataSource.switchMap {
        val result = MutableLiveData<Result<ArrayList<LockDevice>>>()

        if (it.isNullOrEmpty()) {
            result.value = Result.failure(HttpException(application.getString(R.string.aclink_bluetooth_empty_hint), -10))
        } else {
            AclinkController.instance().scan(object : AclinkController.ScanCallback {
                override fun scanStart() {
                    Timber.i("scan start")
                    // Both lists are fields reused by every scan, so they are cleared here to drop
                    // the previous scan's devices.
                    lockDevices.clear()
                    devices.clear()
                }

                override fun scanResult(bleDevice: BleDevice?) {
                    Timber.i("scan result")
                    if (bleDevice != null && !Utils.isNullString(bleDevice.mac) && AclinkUtil.isAclink(bleDevice)) {
                        bleScanResult(bleDevice, it)
                    }
                }

                override fun scanStop() {
                    Timber.i("scan stop")

                    if (lockDevices.isEmpty()) {
                        result.value = Result.failure(HttpException(application.getString(R.string.aclink_bluetooth_nearby_empty_tips), -11))
                    } else {
                        compareDevice(it)
                        result.value = Result.success(devices)
                    }
                }
            })
        }
        result
    }

    val result: LiveData<Result<ArrayList<LockDevice>>>
        get() = _scanDataSource

    // - Scan
    private val lockDevices = ArrayList<LockDevice>()
    /**
     * lockDevices holds every accepted scanned device. devices holds only those that compareDevice
     * matched to a key, and it is the list that result publishes.
     */
    private val devices = ArrayList<LockDevice>()

    /**
     * The display name comes from the first key whose hardwareId equals the device MAC, ignoring
     * case, and is "" when no key matches.
     */
    private fun bleScanResult(bleDevice: BleDevice, aesUserKeys: List<AesUserKeyDTO>) {
        val lockDevice = LockDevice()
        lockDevice.displayName = aesUserKeys.firstOrNull {
            !Utils.isNullString(it.hardwareId) && it.hardwareId.equals(bleDevice.mac, ignoreCase = true)
        }?.doorName ?: ""
        lockDevice.btName = bleDevice.name ?: ""
        lockDevice.deviceAddress = bleDevice.mac ?: ""
        lockDevice.lockVersion = bleDevice.version ?: ""

        // deviceType
        val deviceType = when {
            !Utils.isNullString(bleDevice.name) && bleDevice.name.contains("aclink", ignoreCase = true) -> {
                6
            }
            else -> {
                5
            }
        }
        lockDevice.deviceType = deviceType.toByte()
        lockDevice.deviceRssi = bleDevice.rssi
        lockDevice.bleDevice = bleDevice
        // The duplicate check depends on LockDevice's equality.
        if (!lockDevices.contains(lockDevice)) {
            lockDevices.add(lockDevice)
        }
    }

    /**
     * A device is added to devices only if it has type 5, its address equals a key's hardwareId
     * ignoring case, and that key has a secret. The key's fields are then copied onto the device,
     * so a scan whose devices match no key still succeeds with an empty list.
     */
    private fun compareDevice(aesUserKeys: List<AesUserKeyDTO>) {
        lockDevices.asSequence().forEach { bluetoothKey ->
            aesUserKeys.asSequence().filter { !Utils.isNullString(it.hardwareId) }.forEach {
                if (!Utils.isNullString(bluetoothKey.deviceAddress)
                        && it.hardwareId.equals(bluetoothKey.deviceAddress, ignoreCase = true)
                        && !Utils.isNullString(it.secret)
                        && bluetoothKey.deviceType == 5.toByte()) {
                    bluetoothKey.doorId = it.doorId ?: 0
                    bluetoothKey.displayName = it.doorName ?: ""
                    bluetoothKey.keyType = it.keyType ?: 0
                    // A missing create or expiry time falls back to the current time.
                    bluetoothKey.startTimeMills = it.createTimeMs ?: System.currentTimeMillis()
                    bluetoothKey.endTimeMills = it.expireTimeMs ?: System.currentTimeMillis()
                    // A LINGLING_VISITOR key gives type 3. Any other key type, null included,
                    // gives 2.
                    val deviceType = when {
                        it.keyType == null || it.keyType != DoorAuthType.LINGLING_VISITOR.code -> {
                            2
                        }
                        else -> {
                            3
                        }
                    }
                    bluetoothKey.deviceType = deviceType.toByte()
                    bluetoothKey.deviceKey = it.secret ?: ""
                    bluetoothKey.driverType = it.macCopy ?: DoorAccessDriverType.ZUOLIN.code
                    bluetoothKey.ownerName = it.ownerName ?: ""
                    bluetoothKey.authId = it.authId ?: 0
                    bluetoothKey.keyId = it.id ?: 0
                    devices.add(bluetoothKey)
                }
            }
        }
    }
    // - Scan

    // - Door open status
    private val _lockDevice = _scanDataSource.switchMap {
        // When the scan fails, this LiveData never gets a value, so observers of lockDevice are
        // not notified.
        val result = MutableLiveData<ArrayList<LockDevice>>()

        if (it.isSuccess) {
            it.getOrNull()?.let { lockDevices ->
                result.value = lockDevices
            }
        }

        result
    }
    val lockDevice: LiveData<ArrayList<LockDevice>>
        get() = _lockDevice

    override fun onCleared() {
        super.onCleared()
        // Tears down the AclinkController singleton when this view model is cleared.
        AclinkController.instance().destroy()
    }
    // - Door open status
}
