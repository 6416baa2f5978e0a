/*
 * Fetches door access passwords with a ListDoorAccessPasswordsCommand and parses the reply into
 * ListDoorAccessPasswordsRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/listDoorAccessPasswords : 获取用户的门禁密码
class ListDoorAccessPasswordsRequest(context: Context, cmd: ListDoorAccessPasswordsCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listDoorAccessPasswords")
        responseClazz = ListDoorAccessPasswordsRestResponse::class.java
    }
}
