/*
 * Maps a Boolean trigger to a fresh LiveData of Bluetooth status for Transformations.switchMap,
 * and only true starts a check through AclinkController.
 */
package com.taltevo.android.vendor.module.aclink.main.key.smartcard

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.taltevo.android.vendor.module.aclink.main.common.util.AclinkController

class BluetoothStatusSwitchMap(private val application: Application) : Function<Boolean, LiveData<Int>> {
    override fun apply(optimizeBluetoothStatus: Boolean): LiveData<Int> {
        val data = MutableLiveData<Int>()
        // On false, the returned LiveData gets no value here; data is only handed to
        // BluetoothStatusLambda.
        if (optimizeBluetoothStatus) {
            AclinkController.instance().checkBluetoothStatus(application, BluetoothStatusLambda(data))
        }
        return data
    }
}
