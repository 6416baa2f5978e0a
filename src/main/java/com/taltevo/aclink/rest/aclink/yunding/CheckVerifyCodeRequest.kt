/*
 * Describes the yunding checkVerifyCode call, which passes a CheckVerifyCodeCommand to
 * RestRequestBase and registers CheckVerifyCodeRestResponse as the response class.
 */
package com.taltevo.aclink.rest.aclink.yunding

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class CheckVerifyCodeRequest(context: Context, command: CheckVerifyCodeCommand) : RestRequestBase(context, command) {

    init {
        setOriginApi("/aclink/yunding/checkVerifyCode")
        setResponseClazz(CheckVerifyCodeRestResponse::class.java)
    }
}
