/*
 * Describes the resetWeigen call. It is built from the context alone, so no command reaches
 * RestRequestBase, and it expects a StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink.weigen

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

class ResetWeigenRequest(context: Context) : RestRequestBase(context) {
    init {
        setOriginApi("/aclink/resetWeigen")
        setResponseClazz(StringRestResponse::class.java)
    }
}
