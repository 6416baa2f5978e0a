/*
 * Describes the staticUrlWeigen call, built from the context alone with no command, which
 * registers StaticUrlWeigenRestResponse as the response class.
 */
package com.taltevo.aclink.rest.aclink.weigen

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class StaticUrlWeigenRequest(context: Context) : RestRequestBase(context) {
    init {
        setOriginApi("/aclink/staticUrlWeigen")
        setResponseClazz(StaticUrlWeigenRestResponse::class.java)
    }
}
