/*
 * Posts the result of a current-video list request to the LiveData created by
 * MonitorDataRepository.listCurrentVideo. A ListCurrentVideoRestResponse becomes a success. Any
 * server error becomes a failure wrapping an HttpException with the server's description and code.
 * The QUIT state becomes a failure whose code separates offline (-1) from timeout (-3).
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.ListCurrentVideoRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

class ListCurrentVideoCallback(private val data: MutableLiveData<Result<ListCurrentVideoRestResponse>>, private val context: Context): RestCallback {
    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        // A response of any other type is not published and false is returned, so observers see no
        // update.
        if (response != null && response is ListCurrentVideoRestResponse) {
            data.value = Result.success(response)
            return true
        }
        return false
    }

    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
        if (state != null) {
            when (state) {
                RestRequestBase.RestState.QUIT -> {
                    when {
                        // Connectivity is read at the moment QUIT arrives. An offline device
                        // reports -1, and anything else is reported as a timeout with -3.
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

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        data.value = Result.failure(HttpException(errDesc, errCode))
        return true
    }
}
