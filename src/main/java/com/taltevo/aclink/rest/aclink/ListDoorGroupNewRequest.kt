/*
 * Fetches the door group key list from a ListDoorGroupCommand and parses the reply as
 * ListDoorGroupNewRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/listDoorGroupNew : 获取用户的门禁钥匙列表
class ListDoorGroupNewRequest(context: Context, cmd: ListDoorGroupCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listDoorGroupNew")
        responseClazz = ListDoorGroupNewRestResponse::class.java
    }
}
