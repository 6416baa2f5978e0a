/*
 * Checks administrator rights at /aclink/checkMgmtAuth, reusing CheckAclinkPrivilegeCommand as its
 * payload and reading the reply as a StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

/**
 * 检查管理员权限
 */
class CheckMgmtAuthRequest(context: Context, cmd: CheckAclinkPrivilegeCommand) : RestRequestBase(context,cmd) {

    init {
        setOriginApi("/aclink/checkMgmtAuth")
        responseClazz = StringRestResponse::class.java
    }
}
