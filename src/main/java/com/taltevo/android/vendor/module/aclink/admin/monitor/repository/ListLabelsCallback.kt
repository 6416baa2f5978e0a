/*
 * Delivers the outcome of the camera-label list request as a Kotlin Result to the LiveData from
 * MonitorDataRepository.listLabels. A typed response becomes a success, server errors become
 * HttpException failures, and QUIT is split by connectivity into code -1 or -3.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.monitor.MonitorListLabelsRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

class ListLabelsCallback(private val data: MutableLiveData<Result<MonitorListLabelsRestResponse>>, private val context: Context): RestCallback {
    override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
        if (response != null && response is MonitorListLabelsRestResponse) {
            data.value = Result.success(response)
            return true
        }
        return false
    }

    override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
        // errDesc may be null, in which case the exception carries no message but still holds
        // errCode.
        data.value = Result.failure(HttpException(errDesc, errCode))
        return true
    }

    /**
     * Unlike the sibling callbacks, this override takes a non-null state, so it has no null check.
     * Only QUIT publishes anything.
     */
    override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState) {
        when (state) {
            RestRequestBase.RestState.QUIT -> {
                when {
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
