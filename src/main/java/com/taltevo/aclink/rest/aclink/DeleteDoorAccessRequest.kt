/*
 * Deletes a door by sending an AclinkDeleteByIdCommand to the admin path
 * /aclink/admin/deleteDoorAccess; the reply is read as a StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

/**
 * 删除门禁
 */
class DeleteDoorAccessRequest(context: Context, cmd: AclinkDeleteByIdCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/admin/deleteDoorAccess")
        setResponseClazz(StringRestResponse::class.java)
    }
}
