/*
 * Works like GetActiveIntroUrlRequest, needing no command and reading a StringRestResponse, but
 * targets /aclink/getActiveIntroUrl/moredian.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

class GetMoredianActiveIntroUrlRequest(context: Context) : RestRequestBase(context) {

    init {
        setOriginApi("/aclink/getActiveIntroUrl/moredian")
        setResponseClazz(StringRestResponse::class.java)
    }
}
