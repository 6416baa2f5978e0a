/*
 * Configures a request to /aclink/monitor/checkMonitorPrivilege that sends a
 * CheckAclinkPrivilegeCommand and decodes the reply as CheckMonitorPrivilegeRestResponse; both
 * types are imported from the parent aclink package.
 */
package com.taltevo.aclink.rest.aclink.monitor

import android.content.Context

import com.taltevo.aclink.rest.aclink.CheckAclinkPrivilegeCommand
import com.taltevo.aclink.rest.aclink.CheckMonitorPrivilegeRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <ul>
 *     <li>检查是否有监控权限: /aclink/monitor/checkMonitorPrivilege</li>
 * </ul>
 */
class CheckMonitorPrivilegeRequest(context:Context, cmd: CheckAclinkPrivilegeCommand) :
        RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/monitor/checkMonitorPrivilege")
        setResponseClazz(CheckMonitorPrivilegeRestResponse::class.java)
    }
}
