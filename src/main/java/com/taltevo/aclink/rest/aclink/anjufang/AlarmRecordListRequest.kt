/*
 * Configures a request to /aclink/anjufang/alarm/visitorRecordList that sends an
 * AlarmRecordListCommand and decodes the reply as AnjufangAlarmVisitorRecordListRestResponse.
 */
package com.taltevo.aclink.rest.aclink.anjufang

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <ul>
 *  <li>获取访客记录列表: /aclink/anjufang/alarm/visitorRecordList</li>
 * </ul>
 */
class AlarmRecordListRequest(context: Context, cmd: AlarmRecordListCommand) :
        RestRequestBase(context, cmd) {

    /**
     * The same command type is also the body of HandleByAdminRequest.
     */
    init {
        setOriginApi("/aclink/anjufang/alarm/visitorRecordList")
        setResponseClazz(AnjufangAlarmVisitorRecordListRestResponse::class.java)
    }
}
