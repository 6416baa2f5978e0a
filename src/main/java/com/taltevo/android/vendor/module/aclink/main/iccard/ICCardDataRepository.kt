/*
 * Fetches door access card data for the current user and community through REST requests and
 * exposes each result as a LiveData holding a Kotlin Result. Each public method builds a command
 * and attaches a RestCallback that turns completion, error and quit states into success or failure
 * values. It then queues the request with RestRequestManager and returns the LiveData at once,
 * before any value arrives. Only the card list uses CacheAccessControl: it reads the cached
 * response before sending, shows it while the request runs or after it fails, and stores fresh
 * non-empty responses. Two private builders produce fixed sample responses in memory.
 */
package com.taltevo.android.vendor.module.aclink.main.iccard

import android.content.Context

import androidx.lifecycle.MutableLiveData

import com.bumptech.glide.load.HttpException
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.CardSyncStatusEnum
import com.taltevo.aclink.rest.aclink.DoorAccessCardAuthDTO
import com.taltevo.aclink.rest.aclink.DoorAccessCardDTO
import com.taltevo.aclink.rest.aclink.DoorAuthType
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardAuthCommand
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardAuthRequest
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardAuthResponse
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardAuthsRestResponse
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardCommand
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardResponse
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardsRequest
import com.taltevo.aclink.rest.aclink.ListDoorAccessCardsRestResponse
import com.taltevo.aclink.rest.aclink.SyncUserCardCommand
import com.taltevo.aclink.rest.aclink.SyncUserCardRequest
import com.taltevo.aclink.rest.aclink.SyncUserCardRestResponse
import com.taltevo.android.app.TaltevoApp
import com.taltevo.android.app.mmkv.UserInfoCache
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.vendor.module.aclink.R
import com.taltevo.android.vendor.module.aclink.main.common.util.CacheAccessControl
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

/**
 * Holds no state of its own: every call creates its own LiveData and request, so separate callers
 * never share a result object.
 */
object ICCardDataRepository {

    /**
     * Builds a fixed one-card list response in memory, with version, errorCode and
     * errorDescription set on the envelope and a single DoorAccessCardDTO inside.
     */
    private fun testCards() : ListDoorAccessCardsRestResponse{
        val response = ListDoorAccessCardsRestResponse()
        response.version = "1.0.0"
        response.errorCode = 200
        response.errorDescription = "OK"
        val listResp = ListDoorAccessCardResponse()
        val dto = DoorAccessCardDTO()
        dto.status = CardSyncStatusEnum.SUCCESS.code
        dto.doorType = DoorAuthType.FOREVER.code
        dto.userName = "测试用户"
        dto.id = 123456
        dto.cardNo = 1234567890
        dto.syncStatus = CardSyncStatusEnum.FAIL.code
        listResp.doorAccessCards = listOf(dto)
        response.response = listResp
        return response
    }

    /**
     * Builds a fixed two-entry authorization response. When syncStatus is given, only entries
     * whose cardSyncStatus matches it are kept.
     */
    private fun testAuths(syncStatus: Byte?) : ListDoorAccessCardAuthsRestResponse {
        val response = ListDoorAccessCardAuthsRestResponse()
        response.version = "1.0.0"
        response.errorCode = 200
        response.errorDescription = "OK"
        val listResp = ListDoorAccessCardAuthResponse()
        val dto1 = DoorAccessCardAuthDTO()
        dto1.id = 123456
        dto1.name = "示例门禁"
        dto1.status = CardSyncStatusEnum.SUCCESS.code
        dto1.cardNo = 1234567890
        dto1.ownerType = AclinkValueOwnerType.ENTERPRISE.code
        dto1.ownerName = "示例科技有限公司"
        dto1.cardSyncStatus = CardSyncStatusEnum.SUCCESS.code
        val dto2 = DoorAccessCardAuthDTO()
        dto2.id = 234567
        dto2.name = "测试"
        dto2.status = CardSyncStatusEnum.FAIL.code
        dto2.cardNo = 2345678910
        dto2.ownerType = AclinkValueOwnerType.COMMUNITY.code
        dto2.ownerName = "示例科技有限公司"
        dto2.cardSyncStatus = CardSyncStatusEnum.FAIL.code
        // The FAIL entry is placed ahead of the SUCCESS one, and the filter below keeps that
        // order.
        listResp.doorAccessCardAuths = listOf(dto2,dto1)
        if (syncStatus != null) {
            // For example, passing CardSyncStatusEnum.SUCCESS.code leaves only the entry with id
            // 123456, and passing FAIL leaves only 234567. A code matching neither gives an empty
            // list.
            listResp.doorAccessCardAuths = listResp.doorAccessCardAuths.filter {
                it.cardSyncStatus == syncStatus
            }
        }
        response.response = listResp
        return response
    }

    /**
     * The returned LiveData may receive several values in turn. It first gets the cached response
     * when the request starts running. It then gets the server response, or, on error or quit, the
     * cache again or a failure.
     */
    fun listDoorAccessCards(context: Context): MutableLiveData<Result<ListDoorAccessCardsRestResponse>>{
        // Read once before the request is built, so every callback below sees this same snapshot
        // even after a fresh response has been cached during this call.
        val cache: ListDoorAccessCardsRestResponse? = CacheAccessControl.loadICCardCache(context)
        val data =
            MutableLiveData<Result<ListDoorAccessCardsRestResponse>>()
        val cmd = ListDoorAccessCardCommand()
        // The command targets the logged-in user within the current community, with the owner type
        // fixed to COMMUNITY.
        cmd.userId = UserInfoCache.getUid()
        cmd.ownerId = CommunityHelper.getCommunityId()
        cmd.ownerType = AclinkValueOwnerType.COMMUNITY.code
        val request = ListDoorAccessCardsRequest(context, cmd)
        request.restCallback = object: RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                // Any other response type makes this return false and leaves data unchanged.
                if(response !=null && response is ListDoorAccessCardsRestResponse) {
                        data.value = Result.success(response)
                    // A response whose body is null or prints as an empty JSON object is still
                    // delivered but not cached, so a blank reply does not overwrite a usable
                    // cache.
                    if (response?.response !== null && response.response.toString() != "{}")
                        CacheAccessControl.cacheICCardResponse(context, response)
                    return true
                }
                return false
            }
            override fun onRestError(request: RestRequestBase, errCode: Int, restResponse: String): Boolean {
                // A cache that exists but has a null body counts as no cache. In that case the
                // server's error text and code become an HttpException failure.
                if(cache != null && cache.response != null) {
                    data.value = Result.success(cache)
                } else {
                    data.value = Result.failure(HttpException(restResponse,errCode))
                }

                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when(state){
                    RestRequestBase.RestState.RUNNING -> {
                        // Emits the cache as soon as the request is running, so observers can show
                        // stored data before the network reply replaces it.
                        if(cache != null && cache.response != null) {
                            data.value = Result.success(cache)
                        }
                    }
                    // QUIT falls back to the cache first. Only without a usable cache does
                    // connectivity choose between the two failure codes.
                    RestRequestBase.RestState.QUIT -> {
                        if(cache != null && cache.response != null) {
                            data.value = Result.success(cache)
                        } else {
                            // -1: no network, -3: timed out
                            data.value = if (!TaltevoApp.getNetHelper().isConnected) {
                                Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                            } else {
                                Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                            }
                        }
                    }
                    else -> {

                    }
                }
            }

        }
        // The request is queued with the repository object as the second argument. Data is
        // returned empty here and filled later by the callback.
        RestRequestManager.addRequest(request.call(),this)
        return data
    }

    /**
     * Follows the same flow as the card list but without any cache. The caller supplies the full
     * command, and every outcome is either the server response or a failure.
     */
    fun listDoorAccessCardAuths(context: Context,cmd: ListDoorAccessCardAuthCommand): MutableLiveData<Result<ListDoorAccessCardAuthsRestResponse>>{
        val data =
            MutableLiveData<Result<ListDoorAccessCardAuthsRestResponse>>()
        val request = ListDoorAccessCardAuthRequest(context, cmd)
        request.restCallback = object: RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if(response !=null && response is ListDoorAccessCardAuthsRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }
            override fun onRestError(request: RestRequestBase, errCode: Int, restResponse: String): Boolean {
                // The raw error body becomes the exception message and errCode its status code,
                // with no cached fallback.
                data.value = Result.failure(HttpException(restResponse,errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when(state){
                    // There is no fallback on QUIT, so observers get a failure here: -1 when
                    // offline, -3 otherwise.
                    RestRequestBase.RestState.QUIT -> {
                        data.value = if (!TaltevoApp.getNetHelper().isConnected) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {

                    }
                }
            }

        }
        RestRequestManager.addRequest(request.call(),this)
        return data
    }

    /**
     * Asks the server to sync one card, chosen by cardId, within the current community with owner
     * type COMMUNITY. The result arrives through the returned LiveData with the same error mapping
     * as the authorization list.
     */
    fun syncUserCard(context: Context,cardId: Long): MutableLiveData<Result<SyncUserCardRestResponse>> {
        val data =
            MutableLiveData<Result<SyncUserCardRestResponse>>()
        val cmd = SyncUserCardCommand().apply {
            this.cardId = cardId
            this.ownerId = CommunityHelper.getCommunityId()
            this.ownerType = AclinkValueOwnerType.COMMUNITY.code
        }
        val request = SyncUserCardRequest(context, cmd)
        request.restCallback = object: RestCallback {
            override fun onRestComplete(request: RestRequestBase?, response: RestResponseBase?): Boolean {
                if(response !=null && response is SyncUserCardRestResponse) {
                    data.value = Result.success(response)
                    return true
                }
                return false
            }
            override fun onRestError(request: RestRequestBase, errCode: Int, restResponse: String): Boolean {
                data.value = Result.failure(HttpException(restResponse,errCode))
                return true
            }

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
                when(state){
                    RestRequestBase.RestState.QUIT -> {
                        data.value = if (!TaltevoApp.getNetHelper().isConnected) {
                            Result.failure(HttpException(context.getString(R.string.load_no_network), -1))
                        } else {
                            Result.failure(HttpException(context.getString(R.string.load_overtime_network), -3))
                        }
                    }
                    else -> {

                    }
                }
            }

        }
        // Nothing is cached for a sync, so a result from one call is never replayed on a later
        // one.
        RestRequestManager.addRequest(request.call(),this)
        return data
    }
}
