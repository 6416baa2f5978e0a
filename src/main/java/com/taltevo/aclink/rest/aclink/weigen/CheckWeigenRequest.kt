/*
 * Describes the checkWeigen call, which sends a BaseWeigenCommand and registers
 * CheckWeigenRestResponse as the response class.
 */
package com.taltevo.aclink.rest.aclink.weigen

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class CheckWeigenRequest(context: Context, cmd: BaseWeigenCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/checkWeigen")
        setResponseClazz(CheckWeigenRestResponse::class.java)
    }
}
