/*
 * Describes the yunding sendVerifyCode call, built from the context alone with no command, which
 * expects SendVerifyCodeRestResponse.
 */
package com.taltevo.aclink.rest.aclink.yunding

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class SendVerifyCodeRequest(context: Context) : RestRequestBase(context) {

    init {
        setOriginApi("/aclink/yunding/sendVerifyCode")
        setResponseClazz(SendVerifyCodeRestResponse::class.java)
    }
}
