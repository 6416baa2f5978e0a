/*
 * Turns the outcome of a monitor-privilege check into a Kotlin Result on the LiveData handed in by
 * MonitorDataRepository. A matching response becomes a success, and one specific error code also
 * becomes a success, carrying a false payload. Other errors become failures wrapping an
 * HttpException, and the QUIT state becomes a failure chosen by network connectivity. Results are
 * set through value, so these callbacks must run on the main thread.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.CheckMonitorPrivilegeRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

class CheckMonitorPrivilegeCallback(private val data: MutableLiveData<Result<CheckMonitorPrivilegeRestResponse>>, private val context: Context): RestCallback {
    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        if (response != null && response is CheckMonitorPrivilegeRestResponse) {
            data.value = Result.success(response)
            return true
        }
        return false
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        // Observers therefore see an ordinary response with errorCode 200 and response false. Any
        // other code, say 500, arrives as a failure carrying errDesc and 500.
        if (errCode == 100055) { // 发生错误的话，单独处理(当做无权限)
            val restResponse = CheckMonitorPrivilegeRestResponse()
            restResponse.errorCode = 200
            restResponse.response = false
            data.value = Result.success(restResponse)
        } else {
            data.value = Result.failure(HttpException(errDesc, errCode))
        }
        return true
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        if (state != null) {
            when (state) {
                RestRequestBase.RestState.QUIT -> {
                    when {
                        // Offline gives code -1 with the no-network text, otherwise -3 with the
                        // timeout text. States other than QUIT publish nothing.
                        !TaltevoApp.getNetHelper().isConnected -> {
                            data.value = Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        }
                        else -> {
                            data.value = Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                }
                else -> {

                }
            }
        }
    }
}
