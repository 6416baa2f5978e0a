/*
 * Configures a request to /aclink/monitor/switchExceptionWarning that sends an
 * OpenExceptionWarningCommand and reads the reply as StringRestResponse, whereas
 * ListExceptionWarningRequest has its own response type.
 */
package com.taltevo.aclink.rest.aclink.monitor

import android.content.Context

import com.taltevo.aclink.rest.aclink.OpenExceptionWarningCommand
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

/**
 * <ul>
 *     <li>切换监控的异常告警推送状态: /aclink/monitor/switchExceptionWarning</li>
 * </ul>
 */
class SwitchExceptionWarningRequest(context:Context, cmd: OpenExceptionWarningCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/monitor/switchExceptionWarning")
        setResponseClazz(StringRestResponse::class.java)
    }
}
