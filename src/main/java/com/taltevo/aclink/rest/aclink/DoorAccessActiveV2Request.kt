/*
 * Activates a door through /aclink/activeV2 with a DoorAccessActivedCommand and reads
 * QueryMessagesRestResponse, exactly as DoorAccessActivedRequest does.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

public class DoorAccessActiveV2Request(context: Context, cmd: DoorAccessActivedCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/activeV2")
        setResponseClazz(QueryMessagesRestResponse::class.java)
    }
}
