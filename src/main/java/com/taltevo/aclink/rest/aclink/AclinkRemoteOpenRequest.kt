/*
 * Wraps an AclinkRemoteOpenCommand into a remote door-open request for /aclink/remoteOpen, whose
 * reply is read as a StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

/**
 * 远程开门请求
 */
class AclinkRemoteOpenRequest(context: Context, cmd: AclinkRemoteOpenCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/remoteOpen")
        responseClazz = StringRestResponse::class.java
    }
}
