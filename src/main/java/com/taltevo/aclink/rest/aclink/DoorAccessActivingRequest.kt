/*
 * Starts door activation at /aclink/activing with a DoorAccessActivingCommand and reads the reply
 * as ActivingRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * 门禁激活
 */
class DoorAccessActivingRequest(context: Context, cmd: DoorAccessActivingCommand) : RestRequestBase(context, cmd){

    init {
        setOriginApi("/aclink/activing")
        responseClazz = ActivingRestResponse::class.java
    }
}
