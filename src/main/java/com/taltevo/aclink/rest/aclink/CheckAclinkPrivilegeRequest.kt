/*
 * Checks door-access privilege by sending a CheckAclinkPrivilegeCommand to
 * /aclink/checkAclinkPrivilege and reads a StringRestResponse; CheckMgmtAuthRequest reuses the
 * same command type on another path.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

/**
 * 请求门禁权限
 */
class CheckAclinkPrivilegeRequest(context: Context, command: CheckAclinkPrivilegeCommand) : RestRequestBase(context, command) {
    init {
        setOriginApi("/aclink/checkAclinkPrivilege")
        responseClazz = StringRestResponse::class.java
    }
}
