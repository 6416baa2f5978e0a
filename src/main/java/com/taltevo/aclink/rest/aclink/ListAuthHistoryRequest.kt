/*
 * Fetches door authorization history by sending a ListDoorAuthCommand and parsing
 * ListAuthHistoryRestResponse; QueryLogsByUserIdRequest takes the same command type.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/listAuthHistory : 列出门禁授权历史
class ListAuthHistoryRequest(context: Context, cmd: ListDoorAuthCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listAuthHistory")
        responseClazz = ListAuthHistoryRestResponse::class.java
    }
}
