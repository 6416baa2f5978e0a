/*
 * Reports a QR activation result by sending a PostQrActiveResultCommand, with the reply parsed as
 * PostQrActiveResultRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class PostQrActiveResultRequest(context: Context, cmd: PostQrActiveResultCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/postQrActiveResult")
        responseClazz = PostQrActiveResultRestResponse::class.java
    }
}
