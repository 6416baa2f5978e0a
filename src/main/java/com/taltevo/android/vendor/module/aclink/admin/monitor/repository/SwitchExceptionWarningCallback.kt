/*
 * Reports the outcome of the exception-warning switch request to the LiveData created by
 * MonitorDataRepository.switchExceptionWarning. A StringRestResponse becomes a success, and a
 * server error becomes a failure wrapping an HttpException with its code. QUIT becomes a failure
 * coded -1 when offline or -3 otherwise.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse

class SwitchExceptionWarningCallback(private val data: MutableLiveData<Result<StringRestResponse>>, private val context: Context): RestCallback {
    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        // The is check already excludes null. Any other response type leaves the LiveData unset
        // and returns false.
        if (response != null && response is StringRestResponse) {
            data.value = Result.success(response)
            return true
        }
        return false
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        data.value = Result.failure(HttpException(errDesc, errCode))
        return true
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        if (state != null) {
            when (state) {
                RestRequestBase.RestState.QUIT -> {
                    when {
                        // Both texts come from the module's string resources through the stored
                        // Context, so that Context must still be usable when QUIT arrives.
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
