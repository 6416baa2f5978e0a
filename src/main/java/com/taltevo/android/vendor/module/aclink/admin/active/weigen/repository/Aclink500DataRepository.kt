/*
 * Sends the admin-side Weigen requests (activate, check, configure, reset and fetch a static URL)
 * over the app's REST layer and reports each outcome as a Kotlin Result inside LiveData. Every
 * method follows the same path: create an empty MutableLiveData, build the matching request,
 * attach a RestCallback that writes success or failure into that LiveData, queue the request with
 * RestRequestManager, and return the LiveData at once. Nothing is shared between calls; each call
 * gets its own LiveData and callback, so callers must observe the returned instance to see the
 * answer.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.weigen.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command
import com.taltevo.aclink.rest.aclink.weigen.ActiveWeigenRequest
import com.taltevo.aclink.rest.aclink.weigen.BaseWeigenCommand
import com.taltevo.aclink.rest.aclink.weigen.CheckWeigenRequest
import com.taltevo.aclink.rest.aclink.weigen.CheckWeigenRestResponse
import com.taltevo.aclink.rest.aclink.weigen.ConfigWeigenRequest
import com.taltevo.aclink.rest.aclink.weigen.ConfigWeigenRestResponse
import com.taltevo.aclink.rest.aclink.weigen.ResetWeigenRequest
import com.taltevo.aclink.rest.aclink.weigen.StaticUrlWeigenRequest
import com.taltevo.aclink.rest.aclink.weigen.StaticUrlWeigenRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.vendor.module.aclink.R
import com.android.volley.Request
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse

/**
 * A stateless singleton whose only role beyond the methods is to be passed as the second argument
 * of every addRequest call.
 */
object Aclink500DataRepository {

    /**
     * Activates a door-access device from the given command; the LiveData gets a
     * StringRestResponse on success or a failure carrying the HttpException described below.
     */
    fun activeWeigen(context: Context, cmd: DoorAccessActivingV2Command): MutableLiveData<Result<StringRestResponse>> {
        // Starts with no value, so an observer sees nothing until one of the callback branches
        // fires.
        val data = MutableLiveData<Result<StringRestResponse>>()
        val req = ActiveWeigenRequest(context, cmd)
        req.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Only a response of the expected type counts as success; a null or differently
                // typed response falls through without touching the LiveData.
                if (null != response && response is StringRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                // Returning false reports the response as not handled here, and the LiveData stays
                // without a value for this case.
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                // The server's description and code travel together, so observers can read the
                // code back as the HttpException status code.
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    // QUIT is the only state acted on; it is mapped to a failure whose code tells
                    // the two causes apart, for example no connectivity gives -1 with the
                    // no-network text, while a connected device gives -3 with the timeout text.
                    RestRequestBase.RestState.QUIT -> {
                        // Assigning value uses LiveData's setValue, which is only allowed on the
                        // main thread, so this callback must run there.
                        data.value = if (!TaltevoApp.getNetHelper().isConnected) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {}
                }
            }
        }
        // The request is queued and the LiveData returned before any callback runs, so the result
        // always arrives asynchronously.
        RestRequestManager.addRequest(req.call(), this)
        return data
    }

    /**
     * Queries device state from the command and delivers a CheckWeigenRestResponse; error and QUIT
     * handling match activeWeigen, with -1 for no network and -3 otherwise.
     */
    fun checkWeigen(context: Context, cmd: BaseWeigenCommand): MutableLiveData<Result<CheckWeigenRestResponse>> {
        val data = MutableLiveData<Result<CheckWeigenRestResponse>>()
        val req = CheckWeigenRequest(context, cmd)
        req.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // A null or mismatched response leaves the LiveData empty and reports the response
                // as unhandled by returning false.
                if (null != response && response is CheckWeigenRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        data.value = if (!TaltevoApp.getNetHelper().isConnected) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {}
                }
            }
        }
        RestRequestManager.addRequest(req.call(), this)
        return data
    }

    /**
     * Sends a configuration command and delivers a ConfigWeigenRestResponse; success, error and
     * QUIT branches behave as in activeWeigen.
     */
    fun configWeigen(context: Context, cmd: BaseWeigenCommand): MutableLiveData<Result<ConfigWeigenRestResponse>> {
        val data = MutableLiveData<Result<ConfigWeigenRestResponse>>()
        val req = ConfigWeigenRequest(context, cmd)
        req.restCallback = object:RestCallback{
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if(null != response && response is ConfigWeigenRestResponse){
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        // Connectivity is read when QUIT arrives, not when the request was sent,
                        // so the chosen message reflects the network state at that moment.
                        data.value =  if (!TaltevoApp.getNetHelper().isConnected) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {}
                }
            }

        }
        RestRequestManager.addRequest(req.call(), this)
        return data
    }

    /**
     * Resets the device without a command body; success is a StringRestResponse, but its failures
     * are shaped differently from the other methods.
     */
    fun resetWeigen(context: Context): MutableLiveData<Result<StringRestResponse>> {
        val data = MutableLiveData<Result<StringRestResponse>>()
        val req = ResetWeigenRequest(context)
        req.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if (null != response && response is StringRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                // Here the failure is a plain Throwable whose cause holds the numeric code as
                // text, so an observer expecting an HttpException status code must read the
                // cause's message instead, for example a code of 500 appears as the string "500".
                data.value = Result.failure(Throwable(errDesc, Throwable(errCode.toString())))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        data.value =  if (!TaltevoApp.getNetHelper().isConnected) {
                            // No status code is passed in either QUIT branch, so observers can
                            // only tell no-network from timeout by the message text.
                            Result.failure(HttpException(context.getString(R.string.load_no_network)))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network)))
                        }
                    }
                    else -> {}
                }
            }

        }
        RestRequestManager.addRequest(req.call(), this)
        return data
    }

    /**
     * Fetches a static URL for the device and delivers a StaticUrlWeigenRestResponse; error and
     * QUIT handling match activeWeigen, including the -1 and -3 codes.
     */
    fun staticUrlWeigen(context: Context): MutableLiveData<Result<StaticUrlWeigenRestResponse>> {
        val data = MutableLiveData<Result<StaticUrlWeigenRestResponse>>()
        val req = StaticUrlWeigenRequest(context)
        req.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // As in the other methods, only the exact response type produces a success value.
                if (null != response && response is StaticUrlWeigenRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        data.value =  if (!TaltevoApp.getNetHelper().isConnected) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {}
                }
            }

        }
        // Queued the same way as the other requests, so the caller gets an empty LiveData back
        // immediately and the value appears later.
        RestRequestManager.addRequest(req.call(), this)
        return data
    }
}
