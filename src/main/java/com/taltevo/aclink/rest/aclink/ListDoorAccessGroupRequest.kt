/*
 * Fetches the door access group list with a ListDoorAccessGroupCommand and parses the reply as
 * ListDoorAccessGroupRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/listDoorAccessGroup : 获取用户的钥匙列表
class ListDoorAccessGroupRequest(context: Context, cmd: ListDoorAccessGroupCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listDoorAccessGroup")
        responseClazz = ListDoorAccessGroupRestResponse::class.java
    }
}
