/*
 * Ties the door access group list command to its server path and response class, which the request
 * base class uses when sending it.
 */
package com.taltevo.android.vendor.modual.workflow.yunanju.rest

import android.content.Context

import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupCommand
import com.taltevo.aclink.rest.aclink.ListDoorAccessGroupRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

class ListDoorAccessGroupRequest constructor(context: Context, cmd: ListDoorAccessGroupCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listDoorAccessGroup")
        setResponseClazz(ListDoorAccessGroupRestResponse::class.java)
    }
}
