/*
 * Sends the access-control REST calls used by the activation and door-admin screens and reports
 * each outcome through a LiveData. Every method follows the same path: it creates a fresh
 * MutableLiveData and builds the matching request from the command. It then attaches an anonymous
 * RestCallback that writes the outcome into that LiveData, enqueues the call through
 * RestRequestManager, and returns the LiveData before any answer arrives. Two methods report
 * through Resource with a Status, and the others use Kotlin's Result, where a failure carries an
 * HttpException holding a message and a code. The object keeps no state between calls, and because
 * the callbacks assign data.value, they must run on the main thread, as LiveData's setValue
 * requires.
 */
package com.taltevo.android.vendor.module.aclink.admin.active.moredian.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkDeleteByIdCommand
import com.taltevo.aclink.rest.aclink.DeleteDoorAccessRequest
import com.taltevo.aclink.rest.aclink.GetDoorAccessAdminInfoRestResponse
import com.taltevo.aclink.rest.aclink.GetDoorAccessByHardwareIdRestResponse
import com.taltevo.aclink.rest.aclink.GetDoorAccessByIdCommand
import com.taltevo.aclink.rest.aclink.GetDoorAccessByIdRequest
import com.taltevo.aclink.rest.aclink.GetDynamicPwdRequest
import com.taltevo.aclink.rest.aclink.GetMoredianActiveIntroUrlRequest
import com.taltevo.aclink.rest.aclink.QueryDoorAccessAdminCommand
import com.taltevo.aclink.rest.aclink.SearchDoorAccessRequest
import com.taltevo.aclink.rest.aclink.ThirdPartActivingCommand
import com.taltevo.aclink.rest.aclink.ThirdPartActivingRequest
import com.taltevo.aclink.rest.aclink.ThirdPartCustomConfigCommand
import com.taltevo.aclink.rest.aclink.UpdateDoorAccessCommand
import com.taltevo.aclink.rest.aclink.UpdateDoorAccessRequest
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.rest.module.ListUserRelatedCategoryProjectByModuleIdRequest
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.vo.Resource
import com.taltevo.android.vendor.module.aclink.vo.Status
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.StringRestResponse
import com.taltevo.rest.module.ListUserRelatedCategoryProjectByModuleId2RestResponse
import com.taltevo.rest.module.ListUserRelatedProjectByModuleCommand

/**
 * A stateless singleton whose instance is passed as the second argument to every addRequest call.
 */
object MoredianDataRepository {


    /**
     * Sends the third-party activation command and reports through Resource. The caller must
     * observe the returned LiveData, because the value is set later from the callback, not before
     * this method returns.
     */
    fun thirdPartActiving(context: Context, cmd: ThirdPartActivingCommand): MutableLiveData<Resource<RestResponseBase>> {
        val data = MutableLiveData<Resource<RestResponseBase>>()
        val request = ThirdPartActivingRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase?): Boolean {
                // SUCCESS is set whenever the request completes, even when response is null. The
                // message is the response's own errorDescription, so a null response also gives a
                // null message.
                data.value = Resource(Status.SUCCESS, response, response?.errorDescription)
                return true
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                // A RestResponseBase is built here so that observers of an ERROR still find
                // errCode and errDesc in the data slot. For example, code 500 with text x gives
                // Resource(ERROR, response carrying 500 and x, x).
                var response = RestResponseBase()
                response.errorCode = errCode
                response.errorDescription = errDesc
                data.value = Resource(Status.ERROR, response, errDesc)
                return true
            }

            // Only QUIT is handled; every other RestState change leaves the LiveData untouched.
            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        // Here QUIT always reports the no-network string with null data and does
                        // not check connectivity. The Result-based methods below do check it.
                        data.value = Resource(Status.QUIT, null, TaltevoApp.getApplication().getString(R.string.load_no_network))
                    }
                    else -> {
                    }
                }
            }
        }
        // The request is enqueued only after the callback is attached, so the callback is in place
        // before the request runs. The LiveData is returned while the request is still pending.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Uses the same Resource flow as thirdPartActiving, but sends a GetDynamicPwdRequest built
     * from a ThirdPartCustomConfigCommand, with identical SUCCESS, ERROR and QUIT handling.
     */
    fun getDynamicPwd(context: Context, cmd: ThirdPartCustomConfigCommand): MutableLiveData<Resource<RestResponseBase>> {
        val data = MutableLiveData<Resource<RestResponseBase>>()
        val request = GetDynamicPwdRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase?): Boolean {
                data.value = Resource(Status.SUCCESS, response, response?.errorDescription)
                return true
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                var response = RestResponseBase()
                response.errorCode = errCode
                response.errorDescription = errDesc
                data.value = Resource(Status.ERROR, response, errDesc)
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        data.value = Resource(Status.QUIT, null, TaltevoApp.getApplication().getString(R.string.load_no_network))
                    }
                    else -> {
                    }
                }
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Lists the user's projects for a module and reports through Result, with the typed response
     * as the success value.
     */
    fun selectProject(context: Context, cmd: ListUserRelatedProjectByModuleCommand): MutableLiveData<Result<ListUserRelatedCategoryProjectByModuleId2RestResponse>> {
        val data = MutableLiveData<Result<ListUserRelatedCategoryProjectByModuleId2RestResponse>>()
        val request = ListUserRelatedCategoryProjectByModuleIdRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase?): Boolean {
                // A completed response that is null or of another type returns false and sets no
                // value, so observers receive nothing for that call.
                if (response != null && response is ListUserRelatedCategoryProjectByModuleId2RestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                // HttpException only carries the server text and code to the observer. For
                // example, code 403 with text d yields Result.failure whose exception has message
                // d and status 403.
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        // Connectivity is checked at the moment QUIT arrives. If the device is
                        // offline, the failure has the no-network text and code -1; otherwise the
                        // request is reported as timed out, with code -3.
                        data.value = Result.failure(
                                if (!TaltevoApp.getNetHelper().isConnected) HttpException(context.getString(R.string.load_no_network), -1)
                                else HttpException(context.getString(R.string.load_overtime_network), -3))

                    }
                    else -> {
                    }
                }
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Fetches the activation intro page address as a StringRestResponse. The request is built from
     * the context alone, with no command, and failures follow the same Result and -1/-3 rules as
     * selectProject.
     */
    fun getMoredianActiveIntroUrl(context: Context): MutableLiveData<Result<com.taltevo.rest.StringRestResponse>> {
        val data = MutableLiveData<Result<StringRestResponse>>()
        var request = GetMoredianActiveIntroUrlRequest(context)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase?): Boolean {
                // Only a StringRestResponse counts as success; anything else returns false and
                // leaves the LiveData unset.
                if (response != null && response is StringRestResponse) {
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
                        data.value = Result.failure(
                                if (!TaltevoApp.getNetHelper().isConnected) HttpException(context.getString(R.string.load_no_network), -1)
                                else HttpException(context.getString(R.string.load_overtime_network), -3))
                    }
                    else -> {
                    }
                }
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Queries door access with the admin command; success requires the response to be a
     * GetDoorAccessByHardwareIdRestResponse.
     */
    fun searchDoorAccess(context: Context, cmd: QueryDoorAccessAdminCommand): MutableLiveData<Result<GetDoorAccessByHardwareIdRestResponse>> {
        val data = MutableLiveData<Result<GetDoorAccessByHardwareIdRestResponse>>()
        val request = SearchDoorAccessRequest(context, cmd)
        request.restCallback = object : RestCallback {

            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase?): Boolean {
                if (response != null && response is GetDoorAccessByHardwareIdRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                // The error path is the same as in the other Result methods: the server's code and
                // text go into the HttpException unchanged.
                data.value = Result.failure(HttpException(errDesc, errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when (state) {
                    RestRequestBase.RestState.QUIT -> {
                        data.value = Result.failure(
                                if (!TaltevoApp.getNetHelper().isConnected) HttpException(context.getString(R.string.load_no_network), -1)
                                else HttpException(context.getString(R.string.load_overtime_network), -3))
                    }
                    else -> {
                    }
                }
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * 删除门禁
     */
    fun deleteDoorAccess(context: Context, id: Long): MutableLiveData<Result<StringRestResponse>> {
        // The delete command is built here from the id alone, so callers pass only the door's id.
        // Success requires a StringRestResponse.
        val data = MutableLiveData<Result<StringRestResponse>>()
        val cmd = AclinkDeleteByIdCommand()
        cmd.id = id
        var request = DeleteDoorAccessRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase?): Boolean {
                if (response != null && response is StringRestResponse) {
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
                        // The QUIT rule is the same as elsewhere: code -1 when offline, code -3
                        // when the network is up but the request quit.
                        data.value = Result.failure(
                                if (!TaltevoApp.getNetHelper().isConnected) HttpException(context.getString(R.string.load_no_network), -1)
                                else HttpException(context.getString(R.string.load_overtime_network), -3))
                    }
                    else -> {
                    }
                }
            }

        }
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * 修改门禁
     */
    fun updateDoorAccess(context: Context, cmd: UpdateDoorAccessCommand): MutableLiveData<Result<RestResponseBase>> {
        // The success type is only RestResponseBase, because this method accepts any response
        // class the update request returns.
        val data = MutableLiveData<Result<RestResponseBase>>()
        var request = UpdateDoorAccessRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase?): Boolean {
                // Any non-null response counts as success, with no subtype check. A null response
                // returns false and sets no value.
                if (response != null) {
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
                        data.value = Result.failure(
                                if (!TaltevoApp.getNetHelper().isConnected) HttpException(context.getString(R.string.load_no_network), -1)
                                else HttpException(context.getString(R.string.load_overtime_network), -3))
                    }
                    else -> {
                    }
                }
            }
        }
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    /**
     * Loads one door's admin details. Success requires a GetDoorAccessAdminInfoRestResponse, and
     * failures follow the same error and -1/-3 QUIT rules as the other Result methods.
     */
    fun getDoorAccessById(context: Context, cmd: GetDoorAccessByIdCommand): MutableLiveData<Result<GetDoorAccessAdminInfoRestResponse>> {
        val data = MutableLiveData<Result<GetDoorAccessAdminInfoRestResponse>>()
        var request = GetDoorAccessByIdRequest(context, cmd)
        request.restCallback = object : RestCallback {
            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase?): Boolean {
                if (response != null && response is GetDoorAccessAdminInfoRestResponse) {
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
                        data.value = Result.failure(
                                if (!TaltevoApp.getNetHelper().isConnected) HttpException(context.getString(R.string.load_no_network), -1)
                                else HttpException(context.getString(R.string.load_overtime_network), -3))
                    }
                    else -> {
                    }
                }
            }
        }
        // The call is enqueued and then the LiveData is returned, as in every method above. Each
        // call creates its own LiveData, so repeated calls never share or overwrite each other's
        // results.
        RestRequestManager.addRequest(request.call(), this)
        return data
    }


}
