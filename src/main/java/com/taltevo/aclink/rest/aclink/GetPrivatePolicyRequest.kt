/*
 * Fetches the privacy policy by sending a GetPrivatePolicyCommand to /aclink/getPrivatePolicy; the
 * reply is read as a StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

/**
 * 获取隐私政策
 */
class GetPrivatePolicyRequest(context: Context,cmd: GetPrivatePolicyCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/getPrivatePolicy")
        responseClazz = StringRestResponse::class.java
    }
}
