/*
 * Fetches door-open records by sending an AclinkQueryLogCommand to /aclink/getDoorOpenRecord and
 * reading QueryLogsByUserIdRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

//获取开门记录
class GetDoorOpenRecordRequest(context: Context, cmd: AclinkQueryLogCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/getDoorOpenRecord")
        setResponseClazz(QueryLogsByUserIdRestResponse::class.java)
    }
}
