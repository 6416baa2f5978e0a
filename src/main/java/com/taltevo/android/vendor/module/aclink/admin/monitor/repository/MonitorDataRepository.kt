/*
 * Builds and sends the monitor module's REST requests: switching exception warnings, checking a
 * privilege, listing current videos and listing camera labels. Each public method creates a fresh
 * MutableLiveData and fills a command. It then wraps the command in a request whose callback
 * writes a Kotlin Result into that LiveData, queues request.call() with RestRequestManager using
 * this object as tag, and returns the LiveData at once. Callers must observe it to get the
 * asynchronous answer. Three methods share one step: the owner kind stored in the aclink MMKV
 * store picks either the workbench organization or the current community as owner.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor.repository

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.taltevo.aclink.rest.aclink.AclinkCameraLabelDTO
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.CheckAclinkPrivilegeCommand
import com.taltevo.aclink.rest.aclink.CheckMonitorPrivilegeRestResponse
import com.taltevo.aclink.rest.aclink.DoorAccessOwnerType
import com.taltevo.aclink.rest.aclink.ListCameraLabelCommand
import com.taltevo.aclink.rest.aclink.ListCameraLabelResponse
import com.taltevo.aclink.rest.aclink.ListCurrentVideoCommand
import com.taltevo.aclink.rest.aclink.ListCurrentVideoRestResponse
import com.taltevo.aclink.rest.aclink.OpenExceptionWarningCommand
import com.taltevo.aclink.rest.aclink.monitor.CheckMonitorPrivilegeRequest
import com.taltevo.aclink.rest.aclink.monitor.ListCurrentVideoRequest
import com.taltevo.aclink.rest.aclink.monitor.ListLabelsRequest
import com.taltevo.aclink.rest.aclink.monitor.MonitorListLabelsRestResponse
import com.taltevo.aclink.rest.aclink.monitor.StatusType
import com.taltevo.aclink.rest.aclink.monitor.SwitchExceptionWarningRequest
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.utils.Utils
import com.taltevo.android.volley.vendor.impl.RestRequestManager
import com.taltevo.rest.StringRestResponse
import com.tencent.mmkv.MMKV

object MonitorDataRepository {

    fun switchExceptionWarning(context: Context, status: Byte?): MutableLiveData<Result<StringRestResponse>> {
        val data = MutableLiveData<Result<StringRestResponse>>()
        val cmd = OpenExceptionWarningCommand()
        // decodeInt yields 0 when monitor_owner_type was never stored. A value matching neither
        // ENTERPRISE nor COMMUNITY leaves ownerId and ownerType unset on the command.
        val ownerType = MMKV.mmkvWithID("aclink").decodeInt("monitor_owner_type")
        // 把enterprise和community的消息从本地取出放到请求体里
        if (ownerType == AclinkValueOwnerType.ENTERPRISE.code.toInt()) {
            cmd.ownerId = WorkbenchHelper.getOrgId()
            cmd.ownerType = DoorAccessOwnerType.ENTERPRISE.code
        } else if (ownerType == AclinkValueOwnerType.COMMUNITY.code.toInt()) {
            cmd.ownerId = CommunityHelper.getCommunityId()
            cmd.ownerType = DoorAccessOwnerType.COMMUNITY.code
        }

        // A null status leaves cmd.status untouched instead of assigning null.
        if (status != null) {
            cmd.status = status
        }

        val request = SwitchExceptionWarningRequest(context, cmd)
        val callback = SwitchExceptionWarningCallback(data, context)
        request.setRestCallback(callback)
        // The LiveData is returned before the response arrives. It stays empty until one of the
        // callback methods sets a value.
        RestRequestManager.addRequest(request.call(), this)

        return data
    }

    fun checkMonitorPrivilege(context: Context, appId: Long, privilegeType: String):
            MutableLiveData<Result<CheckMonitorPrivilegeRestResponse>> {
        val data = MutableLiveData<Result<CheckMonitorPrivilegeRestResponse>>()
        val cmd = CheckAclinkPrivilegeCommand()

        val ownerType = MMKV.mmkvWithID("aclink").decodeInt("monitor_owner_type")
        // 把enterprise和community的消息从本地取出放到请求体里
        if (ownerType == AclinkValueOwnerType.ENTERPRISE.code.toInt()) {
            cmd.ownerId = WorkbenchHelper.getOrgId()
            cmd.ownerType = DoorAccessOwnerType.ENTERPRISE.code
        } else if (ownerType == AclinkValueOwnerType.COMMUNITY.code.toInt()) {
            cmd.ownerId = CommunityHelper.getCommunityId()
            cmd.ownerType = DoorAccessOwnerType.COMMUNITY.code
        }

        // An appId of 0 is treated as absent and not copied into the command.
        if (appId != 0L) {
            cmd.appId = appId
        }

        // orgId为0时不传organizationId
        if (WorkbenchHelper.getOrgId() == null || WorkbenchHelper.getOrgId() != 0L) {
            cmd.organizationId = WorkbenchHelper.getOrgId()
        }

        cmd.privilegeType = privilegeType

        val request = CheckMonitorPrivilegeRequest(context, cmd)
        val callback = CheckMonitorPrivilegeCallback(data, context)
        request.setRestCallback(callback)
        RestRequestManager.addRequest(request.call(), this)
        return data
    }


    /**
     * Each filter is optional. A null cameraId or labelId and a keyword rejected by
     * Utils.isNullString are left off the command, while status follows its own rule below.
     */
    fun listCurrentVideo(context: Context, keyword: String?, cameraId: Long?, status: Byte?, labelId: Long?): MutableLiveData<Result<ListCurrentVideoRestResponse>> {
        val data = MutableLiveData<Result<ListCurrentVideoRestResponse>>()
        val cmd = ListCurrentVideoCommand()

        val ownerType = MMKV.mmkvWithID("aclink").decodeInt("monitor_owner_type")
        // 把enterprise和community的消息从本地取出放到请求体里
        if (ownerType == AclinkValueOwnerType.ENTERPRISE.code.toInt()) {
            cmd.ownerId = WorkbenchHelper.getOrgId()
            cmd.ownerType = DoorAccessOwnerType.ENTERPRISE.code
        } else if (ownerType == AclinkValueOwnerType.COMMUNITY.code.toInt()) {
            cmd.ownerId = CommunityHelper.getCommunityId()
            cmd.ownerType = DoorAccessOwnerType.COMMUNITY.code
        }

        if (!Utils.isNullString(keyword)) {
            cmd.keyWord = keyword
        }

        if (cameraId != null) {
            cmd.cameraId = cameraId
        }

        // StatusType.ALL is the only value skipped, so a request for every status carries no
        // status. Status 1, for example, is sent as 1, and null passes the check and is assigned
        // as null.
        if (status == null || status != StatusType.ALL.code) {
            cmd.status = status
        }

        if (labelId != null) {
            cmd.labelId = labelId
        }

        val request = ListCurrentVideoRequest(context, cmd)
        val callback = ListCurrentVideoCallback(data, context)
        request.setRestCallback(callback)
        RestRequestManager.addRequest(request.call(), this)
        return data
    }

    private fun testLabels(): MonitorListLabelsRestResponse {
        val newRestResponseBase = MonitorListLabelsRestResponse()
        val listCameraLabelResponse = ListCameraLabelResponse()
        val dtos = mutableListOf<AclinkCameraLabelDTO>()
        val dto = AclinkCameraLabelDTO()
        dto.id = 3
        dto.name = "话题"
        dtos.add(dto)

        val dto2 = AclinkCameraLabelDTO()
        dto2.id = 2
        dto2.name = "活动"
        dtos.add(dto2)

        val dto3 = AclinkCameraLabelDTO()
        dto3.id = 1
        dto3.name = "投票"
        dtos.add(dto3)

        val dto4 = AclinkCameraLabelDTO()
        dto4.id = 43
        dto4.name = "应用"
        dtos.add(dto4)

        val dto5 = AclinkCameraLabelDTO()
        dto5.id = 56
        dto5.name = "商家"
        dtos.add(dto5)

        listCameraLabelResponse.dtos = dtos

        newRestResponseBase.response = listCameraLabelResponse
        return newRestResponseBase
    }

    /**
     * Unlike the other methods, the caller builds the whole command, including any owner fields.
     * Nothing is read from MMKV here.
     */
    fun listLabels(context: Context, cmd: ListCameraLabelCommand): MutableLiveData<Result<MonitorListLabelsRestResponse>> {
        val data = MutableLiveData<Result<MonitorListLabelsRestResponse>>()
        val request = ListLabelsRequest(context, cmd)
        val callback = ListLabelsCallback(data, context)
        request.setRestCallback(callback)
        RestRequestManager.addRequest(request.call(), this)
        return data
    }
}
