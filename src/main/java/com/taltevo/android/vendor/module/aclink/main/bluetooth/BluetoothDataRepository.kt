/*
 * Fetches the user's Bluetooth keys and returns a LiveData before the request finishes. The cached
 * response is read once up front. Each callback then falls back to that cached copy, so the cached
 * keys can appear while the request runs, on error, or on quit. A fresh ListAesUserKeyRestResponse
 * is always published, and it refreshes the cache or clears it when its body is empty.
 */
package com.taltevo.android.vendor.module.aclink.main.bluetooth

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.ListAesUserKeyByUserCommand
import com.taltevo.aclink.rest.aclink.ListAesUserKeyRequest
import com.taltevo.aclink.rest.aclink.ListAesUserKeyRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.utils.NetHelper
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

object BluetoothDataRepository {
    fun listAesUserKeyByUser(context: Context): MutableLiveData<Result<ListAesUserKeyRestResponse>?> {
        // This snapshot is captured by every callback below. It is never refreshed, so a
        // successful response in this call does not change the fallback.
        val response = CacheAccessControl.loadCacheBluetoothRestResponseBase(context)

        // Starts with no value until a callback sets one.
        val data = MutableLiveData<Result<ListAesUserKeyRestResponse>?>()

        val command = ListAesUserKeyByUserCommand()
        // Asks for up to 300 keys, and no further page is requested here.
        command.setPageSize(300)
        val request = ListAesUserKeyRequest(context, command)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if (null != response && response is ListAesUserKeyRestResponse) {

                    // This is published even when the body is empty. In that case the empty result
                    // replaces any cached keys shown earlier.
                    data.value = Result.success(response)

                    // A null body or one printing as "{}" clears the cache, so later calls have no
                    // stale keys to fall back on.
                    if (null == response.getResponse() || response.getResponse()?.toString().equals("{}")) {
                        CacheAccessControl.clearBluetoothResponse()
                    } else {
                        CacheAccessControl.cacheBluetoothResponse(context, response)
                    }

                    return true
                }

                // Any other response type leaves data unchanged and reports the callback as not
                // handled.
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                // A cached body is reported as success, so the error is hidden. Only with no
                // usable cache does the caller get an HttpException carrying errDesc and errCode.
                if (null != response && null != response?.response) {
                    data.value = Result.success(response)
                } else {
                    data.value = Result.failure(HttpException(errDesc, errCode))
                }

                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    // Emits the cached keys as soon as the request starts. The completion callback
                    // later overwrites them with the fresh result.
                    RestRequestBase.RestState.RUNNING -> {
                        if (null != response && null != response?.response) {
                            data.value = Result.success(response)
                        }
                    }
                    // On QUIT the cache wins again. Without it, the failure code is -1 when the
                    // device is offline, and -3 (timeout message) when it is connected.
                    RestRequestBase.RestState.QUIT -> {
                        if (null != response && null != response?.response) {
                            data.value = Result.success(response)
                        } else {
                            val netHelper: NetHelper = TaltevoApp.getNetHelper()
                            if (!netHelper.isConnected()) {
                                data.value = Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                            } else {
                                data.value = Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                            }
                        }
                    }
                    else -> {}
                }
            }
        })
        // The request is queued with this repository object passed as the second argument.
        RestRequestManager.addRequest(request.call(), this)

        return data
    }
}
