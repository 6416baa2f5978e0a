/*
 * Configures a request to /aclink/anjufang/alarm/alarmList that sends a ListAlarmCommand and
 * decodes the reply as AnjufangAlarmAlarmListRestResponse.
 */
package com.taltevo.aclink.rest.aclink.anjufang

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <ul>
 *  <li>获取告警列表: /aclink/anjufang/alarm/alarmList</li>
 * </ul>
 */
class ListAlarmRequest(context: Context, cmd: ListAlarmCommand) :
        RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/anjufang/alarm/alarmList")
        setResponseClazz(AnjufangAlarmAlarmListRestResponse::class.java)
    }
}
