/*
 * Fetches short messages by sending a GetShortMessageCommand to /aclink/getShortMessages and reads
 * the reply as GetShortMessagesRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class GetShortMessagesRequest(context: Context, cmd: GetShortMessageCommand): RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/getShortMessages")
        setResponseClazz(GetShortMessagesRestResponse::class.java)
    }
}
