/*
 * Describes the lifang checkUserAuth call. A LifangCheckAuthCommand goes to RestRequestBase, and
 * LifangCheckUserAuthRestResponse is registered as the response class.
 */
package com.taltevo.android.rest.aclink.lifang

import android.content.Context

import com.taltevo.aclink.rest.aclink.lifang.LifangCheckAuthCommand
import com.taltevo.aclink.rest.aclink.lifang.LifangCheckUserAuthRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

class LifangCheckAuthRequest(context: Context, cmd: LifangCheckAuthCommand) :
    RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/lifang/checkUserAuth")
        setResponseClazz(LifangCheckUserAuthRestResponse::class.java)
    }
}
