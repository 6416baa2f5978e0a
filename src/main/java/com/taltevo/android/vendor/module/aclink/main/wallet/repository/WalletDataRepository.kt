/*
 * Wraps three wallet REST calls so that each one hands back a LiveData holding a kotlin Result.
 * Every function builds a fresh MutableLiveData, wraps its arguments in a command object and
 * builds the matching request. It then attaches a RestCallback that turns success, error and a
 * QUIT state into Result values, enqueues the request through RestRequestManager, and returns the
 * LiveData at once, before any reply. Nothing is shared between calls, so callers observe the
 * LiveData from their own call to get the outcome.
 */
package com.taltevo.android.vendor.module.aclink.main.wallet.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiConfirmInstanceAddSuccessRestResponse
import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiCreateJweRestResponse
import com.taltevo.aclink.rest.aclink.wallet.WalletHuaweiGetInstanceStatusRestResponse
import com.taltevo.aclink.rest.aclink.wallet.huawei.ConfirmInstanceAddSuccessRequest
import com.taltevo.aclink.rest.aclink.wallet.huawei.CreateJWERequest
import com.taltevo.aclink.rest.aclink.wallet.huawei.GetInstanceStatusRequest
import com.taltevo.aclink.rest.aclink.wallet.huawei.JweCommand
import com.taltevo.aclink.rest.aclink.wallet.huawei.WalletInstanceCallbackCommand
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

import kotlin.Result

/**
 * Stateless singleton that is passed as the second argument of every addRequest call, so every
 * enqueued request is registered with this same object.
 */
object WalletDataRepository {

    /**
     * Requests instance status for a namespace and user; the returned LiveData stays empty until a
     * callback sets success or failure.
     */
    fun getInstanceStatus(
        context: Context,
        namespaceId: Int,
        userId: Long,
    ): MutableLiveData<Result<WalletHuaweiGetInstanceStatusRestResponse>> {
        // Created per call, so observers of one request never see the result of another.
        val data = MutableLiveData<Result<WalletHuaweiGetInstanceStatusRestResponse>>()
        // Both ids travel in one JweCommand; createJWE builds an identical command, so the two
        // functions send the same inputs to different requests.
        val request = GetInstanceStatusRequest(context, JweCommand().apply {
            this.namespaceId = namespaceId
            this.userId = userId
        })
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(
                request: RestRequestBase?,
                response: RestResponseBase?
            ): Boolean {
                // A null or differently typed response returns false and leaves the LiveData
                // unset, so an observer gets no value from this callback.
                if (response == null || response !is WalletHuaweiGetInstanceStatusRestResponse) {
                    return false
                }
                // Assigning value sets the LiveData directly, which LiveData only allows on the
                // main thread, so this relies on the callbacks running there.
                data.value = Result.success(response)
                return true
            }

            override fun onRestError(
                request: RestRequestBase?,
                errCode: Int,
                errDesc: String?
            ): Boolean {
                // Errors become a failure whose HttpException carries errDesc as its message and
                // errCode as its status code.
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestRequestBase.RestState?) {
                // Only QUIT is mapped; every other state is ignored, so progress changes never
                // touch the LiveData.
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        // The cause is chosen from connectivity at the moment of QUIT: with no
                        // connection the failure holds the no-network text and code -1, while with
                        // a connection the same QUIT yields the overtime text and code -3, so
                        // observers can branch on those two codes.
                        if (!TaltevoApp.getNetHelper().isConnected) {
                            data.value = Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            data.value = Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {}
                }
            }

        })
        // The callback is attached before enqueuing so that a fast reply still finds its handler;
        // addRequest receives whatever request.call() returns.
        RestRequestManager.addRequest(request.call(), this)
        // Returned immediately; its value arrives later from one of the callbacks above.
        return data
    }

    /**
     * Same flow as getInstanceStatus, but sends the command through CreateJWERequest and expects
     * WalletHuaweiCreateJweRestResponse; here the error and state callbacks declare non-null
     * parameters.
     */
    fun createJWE(
        context: Context,
        namespaceId: Int,
        userId: Long,
    ): MutableLiveData<Result<WalletHuaweiCreateJweRestResponse>> {
        val data = MutableLiveData<Result<WalletHuaweiCreateJweRestResponse>>()
        val request = CreateJWERequest(context, JweCommand().apply {
            this.namespaceId = namespaceId
            this.userId = userId
        })
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(
                request: RestRequestBase?,
                response: RestResponseBase?
            ): Boolean {
                if (response == null || response !is WalletHuaweiCreateJweRestResponse) {
                    return false
                }
                data.value = Result.success(response)
                return true
            }

            override fun onRestError(
                request: RestRequestBase,
                errCode: Int,
                errDesc: String
            ): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        if (!TaltevoApp.getNetHelper().isConnected) {
                            data.value = Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            data.value = Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {}
                }
            }

        })
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Sends only an instanceId, wrapped in WalletInstanceCallbackCommand, instead of namespace and
     * user ids; its result handling matches the other two functions.
     */
    fun confirmInstanceAddSuccess(
        context: Context,
        instanceId: Long,
    ): MutableLiveData<Result<WalletHuaweiConfirmInstanceAddSuccessRestResponse>> {
        val data = MutableLiveData<Result<WalletHuaweiConfirmInstanceAddSuccessRestResponse>>()
        val request = ConfirmInstanceAddSuccessRequest(context, WalletInstanceCallbackCommand().apply {
            // this@apply makes the target explicit: the left side is the command's field and the
            // right side is the function parameter of the same name.
            this@apply.instanceId = instanceId
        })
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(
                request: RestRequestBase?,
                response: RestResponseBase?
            ): Boolean {
                // Same type guard as above: any other response type returns false and leaves the
                // LiveData empty.
                if (response == null || response !is WalletHuaweiConfirmInstanceAddSuccessRestResponse) {
                    return false
                }
                data.value = Result.success(response)
                return true
            }

            override fun onRestError(
                request: RestRequestBase,
                errCode: Int,
                errDesc: String
            ): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        if (!TaltevoApp.getNetHelper().isConnected) {
                            data.value = Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            // As in the other functions, -1 and -3 are the only codes this
                            // repository sets itself; every other failure code comes from
                            // onRestError.
                            data.value = Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {}
                }
            }

        })
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

}
