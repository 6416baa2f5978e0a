/*
 * Looks up users by door access card number through a ListDoorAccessCardAuthCommand, with the
 * reply parsed as ListDoorAccessCardAuthsRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/listDoorAccessCardAuths : 通过门禁卡号查询用户
class ListDoorAccessCardAuthRequest(context: Context, cmd: ListDoorAccessCardAuthCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listDoorAccessCardAuths")
        responseClazz = ListDoorAccessCardAuthsRestResponse::class.java
    }
}
