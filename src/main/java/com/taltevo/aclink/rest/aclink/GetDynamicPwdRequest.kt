/*
 * Requests a dynamic password from /aclink/thirdPartCustomConfig/getDynamicPwd with a
 * ThirdPartCustomConfigCommand, with ThirdPartCustomConfigRestResponse as the reply.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class GetDynamicPwdRequest(context: Context, cmd: ThirdPartCustomConfigCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/thirdPartCustomConfig/getDynamicPwd")
        responseClazz = ThirdPartCustomConfigRestResponse::class.java
    }
}
