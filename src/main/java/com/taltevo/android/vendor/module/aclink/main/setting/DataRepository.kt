/*
 * Wraps three access-link REST calls (authorization history, logs, and deleting a door
 * authorization) so each one hands back a LiveData that later holds a Kotlin Result. Every method
 * builds its request and attaches a callback that turns success, a server error or a quit state
 * into Result.success or Result.failure. It then queues the request and returns the still-empty
 * LiveData at once. Nothing is cached, so each call sends a new request and creates a new LiveData
 * that the caller must observe.
 */
package com.taltevo.android.vendor.module.aclink.main.setting

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkDeleteByIdCommand
import com.taltevo.aclink.rest.aclink.DeleteDoorAuthRequest
import com.taltevo.aclink.rest.aclink.ListAuthHistoryRequest
import com.taltevo.aclink.rest.aclink.ListAuthHistoryRestResponse
import com.taltevo.aclink.rest.aclink.ListDoorAuthCommand
import com.taltevo.aclink.rest.aclink.QueryLogsByUserIdRequest
import com.taltevo.aclink.rest.aclink.QueryLogsByUserIdRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

/**
 * Holds no state of its own; apart from its methods, it is only used as the second argument to
 * RestRequestManager.addRequest.
 */
object DataRepository {

    /**
     * The returned LiveData starts with no value, and observers see something only after one of
     * the callbacks below sets it.
     */
    fun listAuthHistory(context: Context, cmd: ListDoorAuthCommand): MutableLiveData<Result<ListAuthHistoryRestResponse>> {
        val data = MutableLiveData<Result<ListAuthHistoryRestResponse>>()

        val request = ListAuthHistoryRequest(context, cmd)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // A non-null response of any other type leaves the LiveData unset and returns
                // false.
                return if (response != null && response is ListAuthHistoryRestResponse) {
                    data.value = Result.success(response)
                    true
                } else false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                // Glide's HttpException carries errDesc as its message and errCode as its status
                // code, so observers can read both from the failure.
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    // On QUIT the cause is judged from connectivity at that moment: offline gives
                    // code -1 with the no-network text, and otherwise the result is code -3 with
                    // the timeout text.
                    RestRequestBase.RestState.QUIT -> {
                        // -1: no network connection, -3: request timed out
                        val result: Result<ListAuthHistoryRestResponse> = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                        // Assigning value calls LiveData.setValue, which only works on the main
                        // thread, so these callbacks have to be delivered there.
                        data.value = result
                    }
                    else -> {}
                }
            }
        })
        // The request is queued and runs asynchronously, so this method returns before any
        // callback can fire.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Follows the same flow as listAuthHistory, but the request is built from a
     * ListDoorAuthCommand and success needs a QueryLogsByUserIdRestResponse.
     */
    fun queryLogsByUserId(context: Context, cmd: ListDoorAuthCommand): MutableLiveData<Result<QueryLogsByUserIdRestResponse>> {
        val data = MutableLiveData<Result<QueryLogsByUserIdRestResponse>>()

        val request = QueryLogsByUserIdRequest(context, cmd)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                return if (response != null && response is QueryLogsByUserIdRestResponse) {
                    data.value = Result.success(response)
                    true
                } else false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        // Makes the same -1 or -3 choice as listAuthHistory, based on connectivity
                        // when the request quits.
                        val result: Result<QueryLogsByUserIdRestResponse> = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                        data.value = result
                    }
                    else -> {}
                }
            }
        })
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Success is typed only as RestResponseBase, so observers get the base response with no more
     * specific payload type.
     */
    fun deleteDoorAuth(context: Context, cmd: AclinkDeleteByIdCommand): MutableLiveData<Result<RestResponseBase>> {
        val data = MutableLiveData<Result<RestResponseBase>>()

        val request = DeleteDoorAuthRequest(context, cmd)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Unlike the two list methods, any non-null response counts as success here, with
                // no subtype check.
                return if (response != null) {
                    data.value = Result.success(response)
                    true
                } else false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        val result: Result<RestResponseBase> = if (!TaltevoApp.getNetHelper().isConnected()) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                        data.value = result
                    }
                    else -> {}
                }
            }
        })
        // As in the other methods, the LiveData is returned empty and filled once the delete
        // completes, fails or quits.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

}
