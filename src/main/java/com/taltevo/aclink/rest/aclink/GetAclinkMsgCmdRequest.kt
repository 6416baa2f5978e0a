/*
 * Requests /aclink/getAclinkMsgCmd with no command object, using the context-only constructor, and
 * reads ActivingRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

public class GetAclinkMsgCmdRequest(context: Context) : RestRequestBase(context) {
    init {
        setOriginApi("/aclink/getAclinkMsgCmd")
        setResponseClazz(ActivingRestResponse::class.java)
    }
}
