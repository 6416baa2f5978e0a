/*
 * Sends a GetVisitorByAuthIdCommand to fetch a visitor SMS by authorization id, and reads the
 * reply as a plain StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

class GetVisitorSmsByAuthIdRequest(context: Context, cmd: GetVisitorByAuthIdCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/getVisitorSmsByAuthId")
        responseClazz = StringRestResponse::class.java
    }
}
