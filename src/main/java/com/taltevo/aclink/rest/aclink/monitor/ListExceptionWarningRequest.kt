/*
 * Configures a request to /aclink/monitor/listExceptionWarning that sends a
 * ListExceptionWarningCommand and decodes the reply as ListExceptionWarningRestResponse; both
 * types are imported from the parent aclink package.
 */
package com.taltevo.aclink.rest.aclink.monitor

import android.content.Context

import com.taltevo.aclink.rest.aclink.ListExceptionWarningCommand
import com.taltevo.aclink.rest.aclink.ListExceptionWarningRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <ul>
 *     <li>获取异常告警列表: /aclink/monitor/listExceptionWarning</li>
 * </ul>
 */
class ListExceptionWarningRequest(context: Context, cmd: ListExceptionWarningCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/monitor/listExceptionWarning")
        setResponseClazz(ListExceptionWarningRestResponse::class.java)
    }
}
