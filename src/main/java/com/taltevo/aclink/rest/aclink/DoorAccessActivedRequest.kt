/*
 * Activates a door by sending a DoorAccessActivedCommand to /aclink/active;
 * DoorAccessActiveV2Request shares both this command and this response type.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * 激活门禁
 */
class DoorAccessActivedRequest(context: Context, cmd: DoorAccessActivedCommand) : RestRequestBase(context,cmd) {
    init {
        setOriginApi("/aclink/active")
        responseClazz = QueryMessagesRestResponse::class.java
    }
}
