/*
 * Wraps the door-access password REST calls (password listing, code update, key info, sending and
 * checking a verify code, and code checking) so that each call returns a LiveData holding a Kotlin
 * Result. Every public method except the sample builder follows the same path. It builds a
 * request, attaches a RestCallback that writes success or failure into a fresh MutableLiveData,
 * hands the request to RestRequestManager and returns the LiveData at once, before any callback
 * has run. Only the listing method shares state beyond one call: it reads and writes a first-page
 * cache through CacheAccessControl. On QUIT, each method without a usable cache posts a failure
 * coded -1 when the device reports no connection and -3 otherwise.
 */
package com.taltevo.android.vendor.module.aclink.main.password.repository

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.DoorAuthDTO
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoCommand
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRequest
import com.taltevo.aclink.rest.aclink.GetUserKeyInfoRestResponse
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsCommand
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsRequest
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsResponse
import com.taltevo.aclink.rest.aclink.ListDoorAccessPasswordsRestResponse
import com.taltevo.aclink.rest.aclink.yunding.CheckCodeCommand
import com.taltevo.aclink.rest.aclink.yunding.CheckCodeRestResponse
import com.taltevo.aclink.rest.aclink.yunding.CheckVerifyCodeCommand
import com.taltevo.aclink.rest.aclink.yunding.CheckVerifyCodeRequest
import com.taltevo.aclink.rest.aclink.yunding.CheckVerifyCodeRestResponse
import com.taltevo.aclink.rest.aclink.yunding.SendVerifyCodeRequest
import com.taltevo.aclink.rest.aclink.yunding.SendVerifyCodeRestResponse
import com.taltevo.aclink.rest.aclink.yunding.YunDingCheckCodeRequest
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeCommand
import com.taltevo.aclink.rest.aclink.yunding.YunDingUpdateCodeRequest
import com.taltevo.aclink.rest.aclink.yunding.YundingUpdateCodeRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

import timber.log.Timber

/**
 * A stateless singleton: every call creates its own MutableLiveData and callback, so observers of
 * one call never receive values from another call.
 */
object PasswordDataRepository {
    // Builds a fixed sample response for local testing.
    fun testListDoorAccessPasswords():ListDoorAccessPasswordsRestResponse{
        // The envelope mimics a successful reply: errorCode 200 with description OK, and a body
        // set further down.
        val r = ListDoorAccessPasswordsRestResponse()
        r.version = "1.0.0"
        r.errorCode = 200
        r.errorDescription = "OK"
        val rs = ListDoorAccessPasswordsResponse()
        // keys gets exactly one entry with codeStatus 2 and both a newCode and an oldCode, owned
        // by a fixed ownerId under the community owner type.
        rs.keys = arrayListOf<DoorAuthDTO>().apply {
            val doorAuthDTO = DoorAuthDTO()
            doorAuthDTO.status = 1
            doorAuthDTO.authType = 0
            doorAuthDTO.validFromMs = 0
            doorAuthDTO.userId = 550501L
            doorAuthDTO.validEndMs = 0
            doorAuthDTO.ownerId = 240111044332061470L
            doorAuthDTO.doorId = 295
            doorAuthDTO.approveUserId = 505361
            doorAuthDTO.id = 295
            doorAuthDTO.ownerType = AclinkValueOwnerType.COMMUNITY.code
            doorAuthDTO.nickname = "测试用户"
            doorAuthDTO.doorName = "1号门禁"
            doorAuthDTO.phone = "10000000000"
            doorAuthDTO.rightOpen = 1
            doorAuthDTO.newCode = "743091"
            doorAuthDTO.oldCode = "987654"
            doorAuthDTO.codeStatus = 2
            // The owner name is read from CommunityHelper when this runs, so the sample follows
            // the currently selected community.
            doorAuthDTO.ownerName =CommunityHelper.getCommunityName()
            add(doorAuthDTO)
        }
        // The single topKeys entry differs from the keys entry: null status, authType 1, ownerId
        // taken from the current community, a much longer door name and nine-digit codes.
        rs.topKeys = arrayListOf<DoorAuthDTO>().apply {
            val doorAuthDTO1 = DoorAuthDTO()
            doorAuthDTO1.status = null
            doorAuthDTO1.authType = 1
            doorAuthDTO1.validFromMs = 0
            doorAuthDTO1.userId = 550501L
            doorAuthDTO1.validEndMs = 0
            doorAuthDTO1.ownerId = CommunityHelper.getCommunityId()
            doorAuthDTO1.doorId = 10518
            doorAuthDTO1.approveUserId = 505361
            doorAuthDTO1.id = 380142
            doorAuthDTO1.ownerType = AclinkValueOwnerType.COMMUNITY.code
            doorAuthDTO1.nickname = "测试用户"
            doorAuthDTO1.doorName = "门禁名称很长很长很长很长情况门禁名称很长很长很长很长情况"
            doorAuthDTO1.phone = "10000000000"
            doorAuthDTO1.rightOpen = 1
            doorAuthDTO1.newCode = "123456789"
            doorAuthDTO1.oldCode = "987654321"
            doorAuthDTO1.codeStatus = 2
            doorAuthDTO1.ownerName =CommunityHelper.getCommunityName()
            add(doorAuthDTO1)
        }

        r.response = rs
        return r
    }

    /**
     * pageAnchor null means the first page; only then is the cache used or written. One call can
     * post several values in turn, for example the cached page on RUNNING and then the server
     * reply, so observers must accept repeated updates.
     */
    fun listDoorAccessPasswords(context: Context, pageAnchor: Long?): MutableLiveData<Result<ListDoorAccessPasswordsRestResponse>> {
        val data = MutableLiveData<Result<ListDoorAccessPasswordsRestResponse>>()
        // The cache is read once, before the request is sent. Every callback below compares
        // against this snapshot, so a cache written by this same call is not seen until the next
        // call.
        // Only the first page falls back on the cache, which holds a first page.
        val cache = if (pageAnchor == null) CacheAccessControl.loadPasswordsCache(context) else null

        // The anchor is passed through unchanged, so a null anchor also goes into the command.
        val command = ListDoorAccessPasswordsCommand()
        command.pageAnchor = pageAnchor
        val request = ListDoorAccessPasswordsRequest(context, command)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // isSuccess only feeds the log line below; the branches that follow repeat its
                // checks rather than reading it.
                val isSuccess = response != null && response is  ListDoorAccessPasswordsRestResponse && response.response != null && response.response.toString() != "{}"
                Timber.i(isSuccess.toString())
                // Any response of the expected type is posted as success, even one whose body is
                // null or prints as {}, so observers must check the body themselves.
                if (response != null && response is ListDoorAccessPasswordsRestResponse) {
                    data.value = Result.success(response)
                    // Later pages return before touching the cache, so the stored first page is
                    // never replaced by page two or beyond.
                    if (pageAnchor != null) return true
                    // A body whose string form is {} counts as empty, the same test used for
                    // isSuccess above.
                    if (response.response != null && response.response.toString() != "{}") {
                        CacheAccessControl.cachePasswordResponse(context, response)
                    } else {
                        // An empty or missing first-page body stores null, and the null is cast to
                        // the response type; the next first-page call then reads that back as its
                        // snapshot.
                        CacheAccessControl.cachePasswordResponse(context, null as ListDoorAccessPasswordsRestResponse?)
                    }
                    return true
                }
                // A response of another type posts nothing and returns false, so the LiveData
                // keeps whatever RUNNING may already have posted.
                return false
            }

            // A snapshot with a body hides the error: a first-page call with a cached page posts
            // it on RUNNING and again here. Later pages always have a null snapshot and so always
            // post the failure with the server's code and description.
            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                if (cache != null && cache.response != null) {
                    data.value = Result.success(cache)
                } else {
                    data.value = Result.failure(HttpException(errDesc, errCode))
                }
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    // Show cached passwords while the request is running.
                    RestRequestBase.RestState.RUNNING -> {
                        // A snapshot whose response field is null counts as no cache, so nothing
                        // is posted while the request runs.
                        if (cache != null && cache.response != null) {
                            data.value = Result.success(cache)
                        }
                    }
                    // QUIT prefers the snapshot like onRestError; only without one does it report
                    // a failure, whose code is chosen by the connection state read at this moment.
                    RestRequestBase.RestState.QUIT -> {
                        if (cache != null && cache.response != null) {
                            data.value = Result.success(cache)
                        } else {
                            val netHelper = TaltevoApp.getNetHelper()
                            // Example: with no connection the failure is
                            // HttpException(load_no_network text, -1); with a connection it is
                            // HttpException(load_overtime_network text, -3).
                            val result: Result<ListDoorAccessPasswordsRestResponse> = if (!netHelper.isConnected) {
                                Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                            } else {
                                Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                            }
                            data.value = result
                        }
                    }
                    else -> {}
                }
            }
        })
        // The callback is set before the request is handed to the manager, which registers it with
        // this object as the tag.
        RestRequestManager.addRequest(request.call(), this)
        // The LiveData is still empty here. The callbacks write through value, which LiveData
        // permits only on the main thread, so they depend on being delivered there.
        return data
    }

    /**
     * Same flow as the listing call without any cache: success for a response of the expected
     * type, failure for an error, and a connectivity-based failure on QUIT.
     */
    fun yunDingUpdateCode(context: Context, cmd: YunDingUpdateCodeCommand): MutableLiveData<Result<YundingUpdateCodeRestResponse>> {
        val data = MutableLiveData<Result<YundingUpdateCodeRestResponse>>()
        val request = YunDingUpdateCodeRequest(context, cmd)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if (response != null && response is YundingUpdateCodeRestResponse) {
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
                    // QUIT writes a failure without looking at the current value, so if it arrives
                    // after a success it replaces that success for observers.
                    RestRequestBase.RestState.QUIT -> {
                        val netHelper = TaltevoApp.getNetHelper()
                        val result: Result<YundingUpdateCodeRestResponse> = if (!netHelper.isConnected) {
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
     * Fetches one key's details; the given authId is the only field placed in the command.
     */
    fun getUserKeyInfo(context: Context, authId: Long): MutableLiveData<Result<GetUserKeyInfoRestResponse>> {
        val data = MutableLiveData<Result<GetUserKeyInfoRestResponse>>()
        // apply sets the field on the new command and returns the command itself, so the request
        // receives it filled in.
        val command = GetUserKeyInfoCommand().apply {
            this.authId = authId
        }

        val request = GetUserKeyInfoRequest(context, command)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Any other response type posts nothing and returns false, leaving the LiveData
                // empty unless an error or QUIT arrives.
                if (response != null && response is GetUserKeyInfoRestResponse) {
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
                    // This failure is posted whatever was posted before, so a caller cannot tell a
                    // late QUIT from the request's real outcome by order alone.
                    RestRequestBase.RestState.QUIT -> {
                        val netHelper = TaltevoApp.getNetHelper()
                        val result: Result<GetUserKeyInfoRestResponse> = if (!netHelper.isConnected) {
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
     * Takes no command: the request is built from the context alone, so any target of the code is
     * decided inside SendVerifyCodeRequest.
     */
    fun sendVerifyCode(context: Context): MutableLiveData<Result<SendVerifyCodeRestResponse>> {
        val data = MutableLiveData<Result<SendVerifyCodeRestResponse>>()
        val request = SendVerifyCodeRequest(context)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if (response != null && response is SendVerifyCodeRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                // The server's error code and description are passed unchanged into the exception
                // for the observer to show.
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    // Connectivity is checked only when QUIT arrives, not when the request is
                    // sent.
                    RestRequestBase.RestState.QUIT -> {
                        val netHelper = TaltevoApp.getNetHelper()
                        val result: Result<SendVerifyCodeRestResponse> = if (!netHelper.isConnected) {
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
     * The caller's command is passed to the request as given; nothing here checks or changes it.
     */
    fun checkVerifyCode(context: Context, cmd: CheckVerifyCodeCommand): MutableLiveData<Result<CheckVerifyCodeRestResponse>> {
        val data = MutableLiveData<Result<CheckVerifyCodeRestResponse>>()
        val request = CheckVerifyCodeRequest(context, cmd)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if (response != null && response is CheckVerifyCodeRestResponse) {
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
                        val netHelper = TaltevoApp.getNetHelper()
                        // The same -1 and -3 codes as the other methods let one observer handle
                        // failures from every call alike.
                        val result: Result<CheckVerifyCodeRestResponse> = if (!netHelper.isConnected) {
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
     * Sends a YunDingCheckCodeRequest but accepts only a CheckCodeRestResponse on completion; a
     * reply of any other type posts nothing and returns false.
     */
    fun checkCode(context: Context, cmd: CheckCodeCommand): MutableLiveData<Result<CheckCodeRestResponse>> {
        val data = MutableLiveData<Result<CheckCodeRestResponse>>()
        val request = YunDingCheckCodeRequest(context, cmd)
        request.setRestCallback(object : RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if (response != null && response is CheckCodeRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                // An error always becomes a failure here, as no cache exists for this call.
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    // Like the other non-listing calls, QUIT always produces a failure, chosen by
                    // the connection state at that moment.
                    RestRequestBase.RestState.QUIT -> {
                        val netHelper = TaltevoApp.getNetHelper()
                        val result: Result<CheckCodeRestResponse> = if (!netHelper.isConnected) {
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
        // Registered under the same repository tag as every other call in this object.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }
}
