/*
 * Sends an AppDoorOpenStaticCommand to /aclink/getDoorOpenStatistics and reads the door-open
 * statistics reply as GetDoorOpenStatisticsRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

//获取开门统计
class AppDoorOpenStaticRequest(context: Context, cmd: AppDoorOpenStaticCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/getDoorOpenStatistics")
        setResponseClazz(GetDoorOpenStatisticsRestResponse::class.java)
    }
}
