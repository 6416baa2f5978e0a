/*
 * Describes the configWeigen call. It takes the same BaseWeigenCommand type as CheckWeigenRequest
 * and differs only in path and response class.
 */
package com.taltevo.aclink.rest.aclink.weigen

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class ConfigWeigenRequest(context: Context, cmd: BaseWeigenCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/configWeigen")
        setResponseClazz(ConfigWeigenRestResponse::class.java)
    }
}
