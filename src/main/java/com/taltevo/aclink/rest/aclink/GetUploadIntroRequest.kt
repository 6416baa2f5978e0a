/*
 * Builds a request to /aclink/getUploadIntro that takes only a context, sends no command, and
 * reads the reply as a plain StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

class GetUploadIntroRequest(context: Context) : RestRequestBase(context) {
    init {
        setOriginApi("/aclink/getUploadIntro")
        responseClazz = StringRestResponse::class.java
    }
}
