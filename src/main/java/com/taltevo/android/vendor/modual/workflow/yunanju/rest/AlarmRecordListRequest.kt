/*
 * Ties the alarm-record list command to the visitor-record-list path and its response class, which
 * the request base class uses when sending it.
 */
package com.taltevo.android.vendor.modual.workflow.yunanju.rest

import android.content.Context

import com.taltevo.aclink.rest.aclink.anjufang.AlarmRecordListCommand
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangAlarmVisitorRecordListRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

class AlarmRecordListRequest constructor(context: Context, cmd: AlarmRecordListCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/anjufang/alarm/visitorRecordList")
        setResponseClazz(AnjufangAlarmVisitorRecordListRestResponse::class.java)
    }
}
