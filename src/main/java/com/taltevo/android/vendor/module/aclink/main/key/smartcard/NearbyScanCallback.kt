/*
 * Collects Bluetooth devices found during a scan. When the scan stops, it marks each key whose
 * hardwareId matches a found device's MAC as nearby and publishes the key list to data. It holds
 * its owning NearbySwitchMap only for the application used by the toast.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard

import androidx.lifecycle.MutableLiveData
import com.taltevo.android.utils.manager.ToastManager
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkUtil
import com.taltevo.android.vendor.module.aclink.main.key.model.AclinkModel
import com.taltevo.ble.data.BleDevice
import org.apache.commons.collections4.CollectionUtils

class NearbyScanCallback internal constructor(private val list: ArrayList<AclinkModel>, private val bleDevices: ArrayList<BleDevice>, private val data: MutableLiveData<ArrayList<AclinkModel>>, private val owner: NearbySwitchMap) : AclinkController.ScanCallback {
    override fun scanStart() { }

    override fun scanStop() {
        // If either list is empty, no groups change and no toast appears, but the list is still
        // published.
        if (CollectionUtils.isNotEmpty(list) && CollectionUtils.isNotEmpty(bleDevices)) {
            var isNearbyExist = false
            // Move keys whose door was found in the scan into the nearby groups
            for (model in list) {
                for (bleDevice in bleDevices) {
                    if (bleDevice.mac == model.dto.hardwareId) {
                        isNearbyExist = true
                        // "top" becomes "top_near", and any other group, such as "other", becomes
                        // "near". If several found devices share a MAC, the last one is kept in
                        // bleDevice.
                        if (model.dto.groupName == "top") {
                            model.dto.groupName = "top_near"
                        } else {
                            model.dto.groupName = "near"
                        }
                        model.bleDevice = bleDevice
                    }
                }
            }
            if (!isNearbyExist) {
                ToastManager.show(owner.application, R.string.aclink_search_nearby_empty_hint)
            }
        }

        data.value = list
    }

    override fun scanResult(bleDevice: BleDevice?) {
        // Only devices that AclinkUtil accepts are buffered, and duplicates are not removed.
        if (bleDevice != null && AclinkUtil.isAclink(bleDevice)) {
            bleDevices.add(bleDevice)
        }
    }
}
