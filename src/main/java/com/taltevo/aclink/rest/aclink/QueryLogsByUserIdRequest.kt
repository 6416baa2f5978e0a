/*
 * Queries a user's door operation logs with a ListDoorAuthCommand, the same command type
 * ListAuthHistoryRequest sends, and parses QueryLogsByUserIdRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/queryLogsByUserId : 通过用户id查询门的操作历史
class QueryLogsByUserIdRequest(context: Context, cmd: ListDoorAuthCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/queryLogsByUserId")
        responseClazz = QueryLogsByUserIdRestResponse::class.java
    }
}
