/*
 * Configures a request to /aclink/anjufang/alarm/handleByAdmin that reuses AlarmRecordListCommand
 * as its body and reads the reply as StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink.anjufang

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

/**
 * <ul>
 *  <li>管理员处理告警: /aclink/anjufang/alarm/handleByAdmin</li>
 * </ul>
 */
class HandleByAdminRequest(context: Context, cmd: AlarmRecordListCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/anjufang/alarm/handleByAdmin")
        setResponseClazz(StringRestResponse::class.java)
    }
}
