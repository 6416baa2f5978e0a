/*
 * Configures a request to /aclink/anjufang/workflow/createAlarmFlow whose body is an AlarmFlowDTO
 * rather than a command class, and reads the reply as StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink.anjufang

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

/**
 * <ul>
 *  <li>新建告警工作流: /aclink/anjufang/workflow/createAlarmFlow</li>
 * </ul>
 */
class CreateAlarmFlowRequest(context: Context, cmd: AlarmFlowDTO) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/anjufang/workflow/createAlarmFlow")
        setResponseClazz(StringRestResponse::class.java)
    }
}
