/*
 * Fetches the activation intro URL from /aclink/getActiveIntroUrl without a command; the reply is
 * read as StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

class GetActiveIntroUrlRequest(context: Context) : RestRequestBase(context) {

    init {
        setOriginApi("/aclink/getActiveIntroUrl")
        setResponseClazz(StringRestResponse::class.java)
    }
}
