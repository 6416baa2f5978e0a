/*
 * Deletes a door authorization via /aclink/deleteDoorAuth with the same AclinkDeleteByIdCommand as
 * DeleteDoorAccessRequest, and types the reply only as RestResponseBase.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * 删除门禁权限
 */
class DeleteDoorAuthRequest(context: Context, cmd: AclinkDeleteByIdCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/deleteDoorAuth")
        responseClazz = RestResponseBase::class.java
    }
}
