/*
 * Builds and sends the device-monitor requests of a screen and hands their callbacks back to it.
 * Each public method fills a command, stamps the owner from owner() where the command takes one,
 * and goes through send. send tags the request id and registers this handler as the callback
 * before the base RequestHandler runs the call. Subclasses tell replies apart by request.id and
 * implement onStateChanged as well as the onComplete and onError this handler forwards to. The
 * owner type is read from MMKV on every call, so it must be stored before any request is sent.
 */
package com.taltevo.android.vendor.module.aclink.admin.monitor

import android.app.Activity
import com.taltevo.aclink.rest.aclink.AclinkValueOwnerType
import com.taltevo.aclink.rest.aclink.CheckAclinkPrivilegeCommand
import com.taltevo.aclink.rest.aclink.DoorAccessOwnerType
import com.taltevo.aclink.rest.aclink.ListCurrentVideoCommand
import com.taltevo.aclink.rest.aclink.ListExceptionWarningCommand
import com.taltevo.aclink.rest.aclink.ListLocalCamerasCommand
import com.taltevo.aclink.rest.aclink.monitor.CheckMonitorPrivilegeRequest
import com.taltevo.aclink.rest.aclink.monitor.ListCurrentVideoRequest
import com.taltevo.aclink.rest.aclink.monitor.ListExceptionWarningRequest
import com.taltevo.aclink.rest.aclink.monitor.ListLocalCamerasRequest
import com.taltevo.android.modual.address.standard.CommunityHelper
import com.taltevo.android.modual.workbench.WorkbenchHelper
import com.taltevo.android.volley.vendor.RequestHandler
import com.taltevo.android.volley.vendor.RestCallback
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.tencent.mmkv.MMKV

/**
 * The device-monitor requests of a screen, each with its id: 0 current video of a camera,
 * 1 exception warnings, 3 local cameras, 4 monitor privilege. All are scoped to the place the
 * monitor was opened for (enterprise or community, kept as "monitor_owner_type"). Replies go to
 * onComplete / onError / onStateChanged of the screen's subclass.
 */
abstract class MonitorHandler(private val activity: Activity?) : RequestHandler(activity), RestCallback {

    /**
     * Receives every state change of the requests sent through this handler, forwarded from
     * onRestStateChanged.
     */
    abstract fun onStateChanged(request: RestRequestBase, state: RestRequestBase.RestState)

    /** The owner (id, type) of the monitored place. */
    private fun owner(): Pair<Long?, Byte?> {
        // decodeInt gives 0 when the key is absent; a stored value matching neither owner code
        // gives a null id and type, and these are sent as they are.
        return when (MMKV.mmkvWithID("aclink").decodeInt("monitor_owner_type")) {
            // An enterprise owner takes the workbench organization id; a community owner takes the
            // current community id.
            AclinkValueOwnerType.ENTERPRISE.code.toInt() -> Pair(WorkbenchHelper.getOrgId(), DoorAccessOwnerType.ENTERPRISE.code)
            AclinkValueOwnerType.COMMUNITY.code.toInt() -> Pair(CommunityHelper.getCommunityId(), DoorAccessOwnerType.COMMUNITY.code)
            else -> Pair(null, null)
        }
    }

    fun listCurrentVideo(keyword: String?, cameraId: Long?, status: Byte?) {
        val cmd = ListCurrentVideoCommand()
        owner().let {
            cmd.ownerId = it.first
            cmd.ownerType = it.second
        }
        // A null or empty keyword leaves keyWord unset instead of sending an empty filter.
        if (!keyword.isNullOrEmpty()) cmd.keyWord = keyword
        cmd.cameraId = cameraId
        cmd.status = status
        // The handler must have been built with a non-null activity, since every sender
        // dereferences it with !!.
        send(ListCurrentVideoRequest(activity!!, cmd), 0)
    }

    /**
     * No owner is stamped on this command; its scope comes only from the camera ids, type and
     * period, and pageAnchor is passed through unchanged for paging.
     */
    fun listExceptionWarning(cameraIds: List<Long>?, type: Byte?, periodType: Byte?, pageAnchor: Long?) {
        val cmd = ListExceptionWarningCommand()
        cmd.cameraIds = cameraIds
        cmd.type = type
        cmd.periodType = periodType
        cmd.pageAnchor = pageAnchor
        send(ListExceptionWarningRequest(activity!!, cmd), 1)
    }

    fun listLocalCameras() {
        val cmd = ListLocalCamerasCommand()
        owner().let {
            cmd.ownerId = it.first
            cmd.ownerType = it.second
        }
        // Sent with id 3; no request here uses id 2.
        send(ListLocalCamerasRequest(activity!!, cmd), 3)
    }

    fun checkMonitorPrivilege(appId: Long, privilegeType: String?) {
        val cmd = CheckAclinkPrivilegeCommand()
        owner().let {
            cmd.ownerId = it.first
            cmd.ownerType = it.second
        }
        // An appId of 0 is treated as absent and left unset.
        if (appId != 0L) cmd.appId = appId
        // The workbench organization id is always set, even when the owner is a community.
        cmd.organizationId = WorkbenchHelper.getOrgId()
        cmd.privilegeType = privilegeType
        send(CheckMonitorPrivilegeRequest(activity!!, cmd), 4)
    }

    /**
     * The id and the callback are set before the call starts, so every callback can tell which
     * request it belongs to.
     */
    private fun send(request: RestRequestBase, id: Int) {
        request.id = id
        request.setRestCallback(this)
        call(request.call())
    }

    /**
     * Always reports true after forwarding, whatever onComplete does with the reply.
     */
    override fun onRestComplete(request: RestRequestBase, response: RestResponseBase): Boolean {
        onComplete(request, response)
        return true
    }

    /**
     * The result of the error callback is whatever the subclass's onError returns.
     */
    override fun onRestError(request: RestRequestBase, errCode: Int, errDesc: String): Boolean {
        return onError(request, errCode, errDesc)
    }

    override fun onRestStateChanged(request: RestRequestBase, state: RestRequestBase.RestState) {
        onStateChanged(request, state)
    }
}
