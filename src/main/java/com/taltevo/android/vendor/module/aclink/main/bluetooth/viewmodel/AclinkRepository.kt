/*
 * Wraps the per-user key list so the Bluetooth tab always receives a Result rather than null.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.ListAesUserKeyRestResponse
import com.taltevo.android.vendor.module.aclink.main.bluetooth.BluetoothDataRepository

/**
 * The user's Bluetooth keys for the Bluetooth tab: those of BluetoothDataRepository (cache while
 * pending or failed, then the server's), every answer a Result.
 */
object AclinkRepository {
    /**
     * Transformations.map runs the lambda on the main thread for each emission. A null emission
     * becomes a failure carrying HttpException(-1), and other values pass through unchanged.
     */
    fun listAesUserKey(context: Context): LiveData<Result<ListAesUserKeyRestResponse>> =
        Transformations.map(BluetoothDataRepository.listAesUserKeyByUser(context)) {
            it ?: Result.failure(HttpException(-1))
        }
}
