/*
 * Sends a ListDoorAccessByGroupIdCommand to list the doors in a group and parses
 * ListDoorAccessByGroupIdRestResponse for the caller.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/listDoorAccessByGroupId : 获取用户的门列表
class ListDoorAccessByGroupIdRequest(context: Context, cmd: ListDoorAccessByGroupIdCommand) :
    RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listDoorAccessByGroupId")
        responseClazz = ListDoorAccessByGroupIdRestResponse::class.java
    }
}
