/*
 * Asks the server to open a door remotely by hardware id through an
 * AclinkRemoteOpenByHardwareIdCommand, and reads the reply as a plain StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

class RemoteOpenByHardwareIdRequest(context: Context, cmd: AclinkRemoteOpenByHardwareIdCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/remoteOpenByHardwareId")
        responseClazz = StringRestResponse::class.java
    }
}
