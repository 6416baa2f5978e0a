/*
 * Wraps five access-control REST calls as one-shot LiveData results: a key's info, a paged key
 * list, saving key order, the user's auth list, and a visitor SMS. Each method builds a command or
 * request, attaches a RestCallback, hands the call to RestRequestManager, and returns a new
 * MutableLiveData at once; the value is set later by the callback. A usable response becomes
 * Result.success, a server error becomes a failure wrapping HttpException, and a QUIT state
 * becomes a failure coded -1 with no network or -3 otherwise. No state is shared between calls,
 * since each call creates its own LiveData.
 */
package com.taltevo.android.vendor.module.aclink.main.key

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRequest
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse
import com.taltevo.aclink.rest.aclink.GetVisitorByAuthIdCommand
import com.taltevo.aclink.rest.aclink.GetVisitorSmsByAuthIdRequest
import com.taltevo.aclink.rest.aclink.ListAesUserKeyByUserCommand
import com.taltevo.aclink.rest.aclink.ListAesUserKeyByUserRequest
import com.taltevo.aclink.rest.aclink.ListUserAuthRequest
import com.taltevo.aclink.rest.aclink.ListUserAuthRestResponse
import com.taltevo.aclink.rest.aclink.SetTopKeyListCommand
import com.taltevo.aclink.rest.aclink.SetTopKeyListRequest
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.core.app.BaseConfig
import com.taltevo.android.utils.NetHelper
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.RestRequestBase.RestState
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse

/**
 * Holds no fields; the object itself is passed as the second argument to
 * RestRequestManager.addRequest in every method.
 */
object KeyDataRepository {

    /**
     * Fetches one key's details for authId; the returned LiveData stays empty until a callback
     * sets it.
     */
    fun getUserKeyInfo(context: Context, authId: Long): MutableLiveData<Result<GetUserKeyInfoRestResponse>> {
        val userKeyInfo = MutableLiveData<Result<GetUserKeyInfoRestResponse>>()
        val cmd = GetUserKeyInfoCommand()
        cmd.authId = authId
        val request = GetUserKeyInfoRequest(context, cmd)
        request.restCallback = object : RestCallback {

            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // A null response or one of another type returns false without setting a value, so
                // observers get nothing for that outcome.
                if (response == null || response !is GetUserKeyInfoRestResponse) {
                    return false
                }
                // setValue rather than postValue is used, so these callbacks must run on the main
                // thread or LiveData will throw.
                userKeyInfo.setValue(Result.success(response))
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // The server's code and description are passed through unchanged; errDesc may be
                // null, giving an exception with no message.
                userKeyInfo.setValue(Result.failure(HttpException(errDesc, errCode)))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
                // A null state is ignored; only QUIT leads to a result, and every other state
                // falls into the empty else branch.
                state ?: return
                when (state) {
                    RestState.QUIT -> {
                        val netHelper: NetHelper = TaltevoApp.getNetHelper()
                        // Connectivity is read when QUIT arrives, not when the request started:
                        // offline gives the no-network message with code -1, while being online
                        // gives the "overtime" message with code -3.
                        if (!netHelper.isConnected) {
                            userKeyInfo.setValue(Result.failure(HttpException(context.getString(R.string.load_no_network), -1)))
                        } else {
                            userKeyInfo.setValue(Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3)))
                        }
                    }
                    else -> {}
                }
            }
        }
        // The request is queued and this method returns before any response, so callers must
        // observe the LiveData.
        RestRequestManager.addRequest(request.call(), this)
        return userKeyInfo
    }

    /**
     * Requests one page of the user's keys with a page size fixed at 10; a null pageAnchor leaves
     * the command's anchor at its default.
     */
    fun listAesUserKeyByUser(context: Context, pageAnchor: Long?): MutableLiveData<Result<ListUserAuthRestResponse>> {
        val userKeyInfo = MutableLiveData<Result<ListUserAuthRestResponse>>()
        val cmd = ListAesUserKeyByUserCommand()
        cmd.pageSize = 10
        // Callers pass an anchor to continue from an earlier page, and null for the starting
        // request.
        if (pageAnchor != null) {
            cmd.pageAnchor = pageAnchor
        }
        val request = ListAesUserKeyByUserRequest(context, cmd)
        request.restCallback = object : RestCallback {

            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Results are accepted only as ListUserAuthRestResponse, even though the command
                // is the AES key listing; any other response type is dropped without a value.
                if (response == null || response !is ListUserAuthRestResponse) {
                    return false
                }
                userKeyInfo.setValue(Result.success(response))
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                userKeyInfo.setValue(Result.failure(HttpException(errDesc, errCode)))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
                // Handles QUIT like getUserKeyInfo: a failure with -1 when offline, or with -3
                // when online.
                state ?: return
                when (state) {
                    RestState.QUIT -> {
                        val netHelper: NetHelper = TaltevoApp.getNetHelper()
                        if (!netHelper.isConnected) {
                            userKeyInfo.setValue(Result.failure(HttpException(context.getString(R.string.load_no_network), -1)))
                        } else {
                            userKeyInfo.setValue(Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3)))
                        }
                    }
                    else -> {}
                }
            }
        }
        // Returns right away; at most the success, error or QUIT path sets the value, depending on
        // which callbacks the manager makes.
        RestRequestManager.addRequest(request.call(), this)
        return userKeyInfo
    }

    /**
     * Sends a new key ordering; authIdSortStr goes to the server as given, and its format is not
     * checked here.
     */
    fun setTopKeyList(context: Context, authIdSortStr: String): MutableLiveData<Result<RestResponseBase>> {
        val responseResult = MutableLiveData<Result<RestResponseBase>>()
        val cmd = SetTopKeyListCommand()
        cmd.authIdSortStr = authIdSortStr
        // The namespace and user id are read from app config and the user cache at call time, so
        // they reflect whichever user is current when this runs.
        val baseConfig: BaseConfig = TaltevoApp.getBaseConfig()
        cmd.namespaceId = baseConfig.namespace
        cmd.userId = UserInfoCache.getUid()
        val request = SetTopKeyListRequest(context, cmd)
        request.restCallback = object : RestCallback {

            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Unlike the typed methods, any non-null response counts as success, so callers
                // get only a RestResponseBase.
                if (response == null) {
                    return false
                }
                responseResult.setValue(Result.success(response))
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // The server's code and description go into the failure unchanged.
                responseResult.setValue(Result.failure(HttpException(errDesc, errCode)))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
                state ?: return
                when (state) {
                    RestState.QUIT -> {
                        val netHelper: NetHelper = TaltevoApp.getNetHelper()
                        // A QUIT state is reported as -1 when offline and as -3 when still
                        // connected.
                        if (!netHelper.isConnected) {
                            responseResult.setValue(Result.failure(HttpException(context.getString(R.string.load_no_network), -1)))
                        } else {
                            responseResult.setValue(Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3)))
                        }
                    }
                    else -> {}
                }
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return responseResult
    }

    /**
     * Loads the user's auth list with a request built from context alone, so no paging or filter
     * is set here.
     */
    fun listUserAuth(context: Context): MutableLiveData<Result<RestResponseBase>> {
        val responseResult = MutableLiveData<Result<RestResponseBase>>()
        val request = ListUserAuthRequest(context)
        request.restCallback = object : RestCallback {

            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Any non-null response is wrapped as success with base type RestResponseBase, so
                // callers must cast it to read list data.
                if (response == null) {
                    return false
                }
                responseResult.setValue(Result.success(response))
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                responseResult.setValue(Result.failure(HttpException(errDesc, errCode)))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
                state ?: return
                when (state) {
                    RestState.QUIT -> {
                        val netHelper: NetHelper = TaltevoApp.getNetHelper()
                        // The same connectivity check as the other methods decides between code -1
                        // and code -3.
                        if (!netHelper.isConnected) {
                            responseResult.setValue(Result.failure(HttpException(context.getString(R.string.load_no_network), -1)))
                        } else {
                            responseResult.setValue(Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3)))
                        }
                    }
                    else -> {}
                }
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return responseResult
    }

    /**
     * Fetches the SMS text for a visitor authorization; authId is sent in the command's id field.
     */
    fun getVisitorSmsByAuthId(context: Context, authId: Long): MutableLiveData<Result<StringRestResponse>> {
        val smsContent = MutableLiveData<Result<StringRestResponse>>()
        val cmd = GetVisitorByAuthIdCommand()
        cmd.id = authId
        val request = GetVisitorSmsByAuthIdRequest(context, cmd)
        request.restCallback = object : RestCallback {

            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Only a StringRestResponse is delivered; a null response or any other type
                // returns false and sets nothing.
                if (response == null || response !is StringRestResponse) {
                    return false
                }
                smsContent.setValue(Result.success(response))
                return true
            }

            override fun onRestError(request: RestRequestBase?, errCode: Int, errDesc: String?): Boolean {
                // The server's code and description are wrapped in an HttpException without being
                // changed.
                smsContent.setValue(Result.failure(HttpException(errDesc, errCode)))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase?, state: RestState?) {
                state ?: return
                when (state) {
                    RestState.QUIT -> {
                        val netHelper: NetHelper = TaltevoApp.getNetHelper()
                        // On QUIT, being offline gives the no-network failure with code -1, and
                        // otherwise the "overtime" failure with -3.
                        if (!netHelper.isConnected) {
                            smsContent.setValue(Result.failure(HttpException(context.getString(R.string.load_no_network), -1)))
                        } else {
                            smsContent.setValue(Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3)))
                        }
                    }
                    else -> {}
                }
            }
        }
        // The call is queued and smsContent is returned before the SMS arrives, so callers must
        // observe it for the result.
        RestRequestManager.addRequest(request.call(), this)
        return smsContent
    }
}
