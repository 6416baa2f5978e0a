/*
 * Fetches an activation QR code from /aclink/getActivingQr, reusing DoorAccessActivingV2Command,
 * with GetActivingQrRestResponse as its reply.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

public class GetActivingQrRequest(context: Context, cmd: DoorAccessActivingV2Command) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/getActivingQr")
        setResponseClazz(GetActivingQrRestResponse::class.java)
    }
}
