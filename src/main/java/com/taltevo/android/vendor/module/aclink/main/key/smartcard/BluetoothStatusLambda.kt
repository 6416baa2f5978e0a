/*
 * Adapts AclinkController's status callback to LiveData, so observers always see the latest check
 * result.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard

import androidx.lifecycle.MutableLiveData
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController

/**
 * Posts the Bluetooth check result (-1 no BLE, -2 Bluetooth off, -3 no location permission,
 * 1 ready) into the given LiveData.
 */
class BluetoothStatusLambda(private val data: MutableLiveData<Int>) : AclinkController.BluetoothStatusListener {
    override fun onStatus(status: Int) {
        // LiveData.setValue throws off the main thread, so onStatus must be called on the main
        // thread.
        data.value = status
    }
}
