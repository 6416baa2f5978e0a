/*
 * Turns access-control statistics and record queries into LiveData for the admin statistics
 * screens. Each network method builds or takes a command and wraps it in a request. Its callback
 * posts either the server response or a plain RestResponseBase carrying the error code and
 * description to a fresh MutableLiveData. The request is then queued through RestRequestManager.
 * The extractor methods take a response that has already arrived, check its concrete type and the
 * nested sections for null, and post a total, an ordered array of counts, or a SparseArray of time
 * series. getAllCommunities reads the address and community caches synchronously and merges them
 * into one ChooseModel list tagged by owner type. The object holds no state, and every call
 * returns its own LiveData, so callers must observe the value returned by each call.
 */
package com.taltevo.android.vendor.module.aclink.admin.statistics

import android.content.Context
import android.util.SparseArray

import androidx.core.util.set
import androidx.lifecycle.MutableLiveData

import com.taltevo.aclink.rest.aclink.AclinkQueryLogCommand
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.AppDoorOpenStaticCommand
import com.taltevo.aclink.rest.aclink.AppDoorOpenStaticRequest
import com.taltevo.aclink.rest.aclink.AppDoorOpenStaticResponse
import com.taltevo.aclink.rest.aclink.CheckAclinkPrivilegeCommand
import com.taltevo.aclink.rest.aclink.CheckAclinkPrivilegeRequest
import com.taltevo.aclink.rest.aclink.CommunityDoorAccessPrivilegeType
import com.taltevo.aclink.rest.aclink.DoorAccessOwnerType
import com.taltevo.aclink.rest.aclink.DoorStatisticByTimeDTO
import com.taltevo.aclink.rest.aclink.DoorStatisticDTO
import com.taltevo.aclink.rest.aclink.FaceRecRecordCommand
import com.taltevo.aclink.rest.aclink.FaceRecRecordRequest
import com.taltevo.aclink.rest.aclink.FaceRecStaticCommand
import com.taltevo.aclink.rest.aclink.FaceRecStaticDTO
import com.taltevo.aclink.rest.aclink.FaceRecStaticRequest
import com.taltevo.aclink.rest.aclink.FaceRecStaticResponse
import com.taltevo.aclink.rest.aclink.GetDoorOpenRecordRequest
import com.taltevo.aclink.rest.aclink.GetDoorOpenStatisticsRestResponse
import com.taltevo.aclink.rest.aclink.GetFaceRecStatisticsRestResponse
import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupCommand
import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupRequest
import com.taltevo.android.cache.AddressCache
import com.taltevo.android.cache.CommunityCache
import com.taltevo.android.modual.address.standard.AddressModel
import com.taltevo.android.modual.address.standard.CommunityModel
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.utils.Utils
import com.taltevo.android.vendor.module.aclink.admin.active.bluetooth.model.ChooseModel
import com.taltevo.android.vendor.module.aclink.main.common.model.AccessCategory
import com.android.volley.Request
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.RestResponseBase

import org.apache.commons.collections4.CollectionUtils

/**
 * Stateless singleton; every network method passes this same object as the second argument to
 * RestRequestManager.addRequest.
 */
object DataRepository {
    /**
     * 开门记录统计
     */
    fun appDoorOpenStatic(
        context: Context,
        cmd: AppDoorOpenStaticCommand
    ): MutableLiveData<RestResponseBase> {
        // A new LiveData is made per call, and postValue is used so the callback may run off the
        // main thread; observers get the value on the main thread.
        val live = MutableLiveData<RestResponseBase>()
        val request = AppDoorOpenStaticRequest(context, cmd)
        request.setRestCallback(object : RestCallback {
            // Intermediate request states are ignored; only completion or error reaches the
            // LiveData.
            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
            }

            override fun onRestComplete(
                request: RestRequestBase,
                response: RestResponseBase
            ): Boolean {
                live.postValue(response)
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String):
                    Boolean {
                // Errors are wrapped in a bare RestResponseBase, so observers always receive one
                // type. Because that object is not a GetDoorOpenStatisticsRestResponse, the
                // extractor methods fall into their empty or zero branches when given it.
                val response = RestResponseBase()
                response.errorCode = errCode
                response.errorDescription = errDesc
                live.postValue(response)
                return false
            }
        })
        // The LiveData is returned right after queuing, before any response exists, so it stays
        // empty until a callback posts.
        RestRequestManager.addRequest(request.call(), DataRepository)
        return live
    }

    /**
     * 开门记录总数
     */
    fun getTotal(response: RestResponseBase): MutableLiveData<Long> {
        // The response is checked in three steps: its concrete type, then response, then
        // dataByEvent. Any failure yields 0, so an error response from appDoorOpenStatic shows a
        // total of 0. The value arrives asynchronously because it goes through postValue.
        val live = MutableLiveData<Long>()
        if (response is GetDoorOpenStatisticsRestResponse
            && response.response != null
            && response.response!!.dataByEvent != null
        ) {
            live.postValue(response.response!!.dataByEvent!!.openTotal)
        } else {
            // The literal 0 is inferred as Long to match MutableLiveData<Long>.
            live.postValue(0)
        }
        return live
    }

    /**
     * 获取指定权限类型的开门记录总数
     */
    fun getAuthTotal(response: RestResponseBase): MutableLiveData<Array<Long>> {
        // Index 0 holds the permanent-authorization total and index 1 the temporary total. With no
        // else branch, a non-matching response posts nothing, and observers never fire.
        val live = MutableLiveData<Array<Long>>()
        if (response is GetDoorOpenStatisticsRestResponse
            && response.response != null
            && response.response!!.dataByEvent != null
        ) {
            live.postValue(
                arrayOf(
                    response.response!!.dataByEvent!!.permOpenTotal,
                    response.response!!.dataByEvent!!.tempOpenTotal
                )
            )
        }
        return live
    }

    /**
     * 获取所有开门方式的开门记录统计
     */
    fun getOpenDoorMethodCount(response: RestResponseBase): MutableLiveData<Array<Long>> {
        val live = MutableLiveData<Array<Long>>()
        if (response is GetDoorOpenStatisticsRestResponse
            && response.response != null
            && response.response!!.dataByEvent != null
        ) {
            // The array has a fixed order: bluetooth, remote, QR, face, code. A null count becomes
            // 0, so bluetoothTotal null and remoteTotal 5 give [0, 5, …]. Nothing is posted if the
            // checks fail.
            live.postValue(
                arrayOf(
                    response.response!!.dataByEvent!!.bluetoothTotal?.toLong() ?: 0,
                    response.response!!.dataByEvent!!.remoteTotal?.toLong() ?: 0,
                    response.response!!.dataByEvent!!.qrTotal?.toLong() ?: 0,
                    response.response!!.dataByEvent!!.faceTotal?.toLong() ?: 0,
                    response.response!!.dataByEvent!!.codeTotal?.toLong() ?: 0
                )
            )
        }
        return live
    }

    /**
     * 通过时间获取永久授权和临时授权的开门记录数量
     */
    fun getOpenDoorDataByTime(
        response: RestResponseBase
    ): MutableLiveData<SparseArray<MutableList<DoorStatisticByTimeDTO>>> {
        val live = MutableLiveData<SparseArray<MutableList<DoorStatisticByTimeDTO>>>()
        if (response is GetDoorOpenStatisticsRestResponse
            && response.response != null
        ) {
            // Key 0 holds the formal series and key 1 the temporary series, with capacity 2.
            // Unlike the total methods, dataByEvent is not required here, only response.
            val array = SparseArray<MutableList<DoorStatisticByTimeDTO>>(2)
            val formalData = response.response!!.formalDataByTime
            val tempData = response.response!!.tempDataByTime
            // The lists are stored exactly as read from the response, including null if the server
            // omitted them.
            array[0] = formalData
            array[1] = tempData
            live.postValue(array)
        }
        return live
    }

    /**
     * 获取入场记录总数
     */
    fun getEnterTotal(response: RestResponseBase): MutableLiveData<Long> {
        // Entry statistics come from the `in` section of a face-recognition statistics response. A
        // wrong type or a missing section posts 0.
        val live = MutableLiveData<Long>()
        if (response is GetFaceRecStatisticsRestResponse
            && response.response != null
            && response.response!!.`in` != null
        ) {
            live.postValue(response.response!!.`in`!!.total)
        } else {
            live.postValue(0)
        }
        return live
    }

    /**
     * 获取入场三种类型的统计
     */
    fun getEnterAuthTypeCount(response: RestResponseBase): MutableLiveData<Array<Long>> {
        // Index order is formal, temporary, then unauthorized entry totals, the same order
        // getLeaveAuthTypeCount uses.
        val live = MutableLiveData<Array<Long>>()
        if (response is GetFaceRecStatisticsRestResponse
            && response.response != null
            && response.response!!.`in` != null
        ) {
            live.postValue(
                arrayOf(
                    response.response!!.`in`!!.formalAuthTotal,
                    response.response!!.`in`!!.tempAuthTotal,
                    response.response!!.`in`!!.noAuthTotal
                )
            )
        } else {
            // The fallback is three zeros, so a chart expecting three slots still gets a full
            // array.
            live.postValue(arrayOf(0, 0, 0))
        }
        return live
    }

    /**
     * 通过时间获取正式授权，临时授权，和无授入场记录数量
     */
    fun getEnterDataByTime(
        response: RestResponseBase
    ): MutableLiveData<SparseArray<MutableList<DoorStatisticByTimeDTO>>> {
        val live = MutableLiveData<SparseArray<MutableList<DoorStatisticByTimeDTO>>>()
        if (response is GetFaceRecStatisticsRestResponse
            && response.response != null
            && response.response!!.`in` != null
        ) {
            // Keys 0, 1 and 2 hold the formal, temporary and unauthorized series.
            // getLeaveDataByTime uses the same key layout, so one consumer can draw either.
            val array = SparseArray<MutableList<DoorStatisticByTimeDTO>>(3)
            val formalAuthData = response.response!!.`in`!!.formalAuthDataByTime
            val tempAuthData = response.response!!.`in`!!.tempAuthDataByTime
            val noAuthData = response.response!!.`in`!!.noAuthDataByTime

            array[0] = formalAuthData
            array[1] = tempAuthData
            array[2] = noAuthData

            // Nothing is posted when the `in` section is missing, unlike getEnterTotal, which
            // posts 0.
            live.postValue(array)
        }
        return live
    }

    /**
     * 获取离开记录总数
     */
    fun getLeaveTotal(response: RestResponseBase): MutableLiveData<Long> {
        // Mirrors getEnterTotal but reads the `out` section of the same response type.
        val live = MutableLiveData<Long>()
        if (response is GetFaceRecStatisticsRestResponse
            && response.response != null
            && response.response!!.out != null
        ) {
            live.postValue(response.response!!.out!!.total)
        } else {
            live.postValue(0)
        }
        return live
    }

    /**
     * 获取离开三种类型的统计
     */
    fun getLeaveAuthTypeCount(response: RestResponseBase): MutableLiveData<Array<Long>> {
        // Same index order as getEnterAuthTypeCount, read from the `out` section.
        val live = MutableLiveData<Array<Long>>()
        if (response is GetFaceRecStatisticsRestResponse
            && response.response != null
            && response.response!!.out != null
        ) {
            live.postValue(
                arrayOf(
                    response.response!!.out!!.formalAuthTotal,
                    response.response!!.out!!.tempAuthTotal,
                    response.response!!.out!!.noAuthTotal
                )
            )
        } else {
            // A wrong type or missing `out` section yields three zeros rather than no value.
            live.postValue(arrayOf(0, 0, 0))
        }
        return live
    }

    /**
     * 通过时间获取正式授权，临时授权，和无授离开记录数量
     */
    fun getLeaveDataByTime(
        response: RestResponseBase
    ): MutableLiveData<SparseArray<MutableList<DoorStatisticByTimeDTO>>> {
        val live = MutableLiveData<SparseArray<MutableList<DoorStatisticByTimeDTO>>>()
        if (response is GetFaceRecStatisticsRestResponse
            && response.response != null
            && response.response!!.out != null
        ) {
            // Same three-key layout as getEnterDataByTime, filled from the `out` section.
            val array = SparseArray<MutableList<DoorStatisticByTimeDTO>>(3)
            val formalAuthData = response.response!!.out!!.formalAuthDataByTime
            val tempAuthData = response.response!!.out!!.tempAuthDataByTime
            val noAuthData = response.response!!.out!!.noAuthDataByTime

            array[0] = formalAuthData
            array[1] = tempAuthData
            array[2] = noAuthData

            live.postValue(array)
        }
        return live
    }

    /**
     * 获取用户的开门记录接口
     * @param pageAnchor 页锚值
     * @param eventType 事件类型
     */
    fun getDoorOpenRecord(
        context: Context,
        ownerId: Long,
        ownerType: Byte,
        doorId: Long?,
        eventType: Long?,
        authType: Byte?,
        startTime: Long,
        endTime: Long,
        keyword: String?,
        pageAnchor: Long?
    ): MutableLiveData<RestResponseBase> {
        // Owner and time range are always sent. Every nullable filter below is copied only when
        // supplied, so an omitted filter leaves the command's own default untouched.
        val live = MutableLiveData<RestResponseBase>()

        val command = AclinkQueryLogCommand()
        command.ownerId = ownerId
        command.ownerType = ownerType
        command.startTime = startTime
        command.endTime = endTime

        if (doorId != null) {
            command.doorId = doorId
        }
        // Utils.isNullString decides whether the keyword counts as empty; an empty keyword is not
        // sent at all.
        if (!Utils.isNullString(keyword)) {
            command.keyword = keyword
        }
        if (eventType != null) {
            command.eventType = eventType
        }
        if (authType != null) {
            command.authType = authType
        }
        // The page anchor is only set when the caller passes one.
        if (pageAnchor != null) {
            command.pageAnchor = pageAnchor
        }

        val request = GetDoorOpenRecordRequest(context, command)
        request.setRestCallback(object : RestCallback {

            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {

            }

            override fun onRestError(
                request: RestRequestBase,
                errCode: Int,
                errDesc: String
            ): Boolean {
                // Error details are copied into a base response so the caller can read errorCode
                // and errorDescription from the same LiveData that carries success.
                val response = RestResponseBase().apply {
                    errorCode = errCode
                    errorDescription = errDesc
                }
                live.postValue(response)
                return false
            }

            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase):
                    Boolean {
                // The raw response is posted unchanged; the caller must cast it to the record
                // response type itself.
                live.postValue(response)
                return false
            }
        })
        // The request is queued after the callback is attached, so no completion can be missed.
        RestRequestManager.addRequest(request.call(), this)
        return live
    }

    /**
     * Lists door access groups for one owner, using the same callback and LiveData pattern as the
     * other network methods.
     */
    fun listDoorAccessGroup(context: Context, ownerId: Long, ownerType: Byte):
            MutableLiveData<RestResponseBase> {
        val live = MutableLiveData<RestResponseBase>()

        val command = ListDoorAccessGroupCommand()
        command.ownerId = ownerId
        command.ownerType = ownerType

        val request = ListDoorAccessGroupRequest(context, command)
        request.setRestCallback(object : RestCallback {
            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
            }

            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase):
                    Boolean {
                live.postValue(response)
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
                val response = RestResponseBase().apply {
                    errorCode = errCode
                    errorDescription = errDesc
                }
                live.postValue(response)
                return false
            }
        })
        RestRequestManager.addRequest(request.call(), this)
        return live
    }

    /**
     * 获取人脸识别记录统计
     */
    fun getFaceRecStatistics(context: Context, cmd: FaceRecStaticCommand):
        MutableLiveData<RestResponseBase> {
        // Takes a prebuilt FaceRecStaticCommand. The enter and leave extractors above read data
        // only from a GetFaceRecStatisticsRestResponse passed to them.
        val live = MutableLiveData<RestResponseBase>()
        val request = FaceRecStaticRequest(context, cmd)
        request.setRestCallback(object : RestCallback {
            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
            }

            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase):
                    Boolean {
                live.postValue(response)
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String):
                    Boolean {
                // A failed request produces a base response, so the enter and leave extractors
                // give their zero or empty results for it.
                val response = RestResponseBase()
                response.errorCode = errCode
                response.errorDescription = errDesc
                live.postValue(response)
                return false
            }
        })
        RestRequestManager.addRequest(request.call(), this)
        return live
    }

    fun getFaceRecRecord(
        context: Context,
        ownerId: Long,
        ownerType: Byte,
        doorId: Long?,
        authType: Byte?,
        startTime: Long,
        endTime: Long,
        enterStatus: Byte,
        keyWord: String?,
        pageAnchor: Long?
    ): MutableLiveData<RestResponseBase> {
        // Owner, time range and enterStatus are always sent. Door, auth type, keyword and page
        // anchor are sent only when present.
        val live = MutableLiveData<RestResponseBase>()

        val command  = FaceRecRecordCommand()
        command.ownerId = ownerId
        command.ownerType = ownerType
        if (doorId != null) {
            command.doorId = doorId
        }
        if (authType != null) {
            command.authType = authType
        }
        command.startTime = startTime
        command.endTime = endTime
        // enterStatus is non-nullable, so every face-record query carries a direction filter.
        command.enterStatus = enterStatus

        // Note the parameter is keyWord while the command field is keyword; only a non-empty value
        // is copied.
        if (!Utils.isNullString(keyWord)) {
            command.keyword = keyWord
        }
        if (pageAnchor != null) {
            command.pageAnchor = pageAnchor
        }

        val request = FaceRecRecordRequest(context, command)
        request.setRestCallback(object : RestCallback {
            override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
            }

            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase):
                    Boolean {
                live.postValue(response)
                return false
            }

            override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String):
                    Boolean {
                val response = RestResponseBase()
                response.errorCode = errCode
                response.errorDescription = errDesc
                live.postValue(response)
                return false
            }
        })
        RestRequestManager.addRequest(request.call(), this)
        return live
    }

    fun checkAclinkPrivilege(context: Context, appId: Long):
            MutableLiveData<RestResponseBase> {
        val live = MutableLiveData<RestResponseBase>()

        // Only appId comes from the caller. The owner and organization both come from
        // WorkbenchHelper.getOrgId, the owner type is fixed to ENTERPRISE, and the privilege type
        // is fixed to AUTH.
        val command = CheckAclinkPrivilegeCommand()
        command.ownerId = WorkbenchHelper.getOrgId()
        command.ownerType = DoorAccessOwnerType.ENTERPRISE.code
        command.privilegeType = CommunityDoorAccessPrivilegeType.AUTH.code
        command.appId = appId
        command.organizationId = WorkbenchHelper.getOrgId()

        val request = CheckAclinkPrivilegeRequest(context, command)
        request.setRestCallback(object : RestCallback {
            override fun onRestStateChanged(
                request: RestRequestBase,
                state: RestRequestBase.RestState
            ) {}

            override fun onRestComplete(request: RestRequestBase, response: RestResponseBase):
                    Boolean {
                // The privilege answer is posted as the raw response, to be interpreted by the
                // observer.
                live.postValue(response)
                return false
            }

            override fun onRestError(
                request: RestRequestBase,
                errCode: Int,
                errDesc: String
            ): Boolean {
                val response = RestResponseBase()
                response.errorCode = errCode
                response.errorDescription = errDesc
                live.postValue(response)
                return false
            }
        })
        RestRequestManager.addRequest(request.call(), this)
        return live
    }

    fun getAllCommunities(context: Context): ArrayList<ChooseModel> {
        // The merge runs in two passes. Cache entries first become AccessCategory objects tagged
        // with an owner type, and those then become ChooseModel entries. The work is synchronous
        // and makes no network call.
        val entities = mutableListOf<AccessCategory>()
        val serviceAddressDTOS = AddressCache.getAll(context)
        // Address-cache entries are added first and tagged ENTERPRISE. A null or empty cache
        // result skips this loop.
        if (CollectionUtils.isNotEmpty(serviceAddressDTOS)) {
            for (dto in serviceAddressDTOS) {
                // Null entries inside the cache list are skipped, not turned into blank models.
                if (dto == null) continue
                val category = AccessCategory()
                category.id = dto.id
                category.name = dto.displayName
                category.ownerType = AclinkValueOwnerType.ENTERPRISE.code
                entities.add(category)
            }
        }
        // Community entries follow in the order getAllOrderByPinyin returns them, tagged
        // COMMUNITY. With 2 addresses and 3 communities the result has 5 models, and the first 2
        // are enterprise.
        val communityDTOS = CommunityCache.getAllOrderByPinyin(context)
        if (CollectionUtils.isNotEmpty(communityDTOS)) {
            for (dto in communityDTOS) {
                if (dto == null) continue;
                val category = AccessCategory()
                category.id = dto.id
                category.name = dto.name
                category.ownerType = AclinkValueOwnerType.COMMUNITY.code
                entities.add(category)
            }
        }
        // If both caches are empty, this returns an empty list, never null.
        val list = ArrayList<ChooseModel>()
        if (CollectionUtils.isNotEmpty(entities)) {
            for (category in entities) {
                val model = ChooseModel()
                model.id = category.id
                model.name = category.name
                // The owner type code travels in data, so a selection can tell an enterprise id
                // from a community id even if the numbers collide.
                model.data = category.ownerType
                list.add(model)
            }
        }
        return list
    }
}
