/*
 * Sends a CreateDoorAuthCommand to /aclink/createAuth to grant door access; the reply is typed
 * only as the generic RestResponseBase.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * 创建门禁权限
 */
class CreateDoorAuthRequest(context: Context, cmd: CreateDoorAuthCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/createAuth")
        setResponseClazz(RestResponseBase::class.java)
    }
}
