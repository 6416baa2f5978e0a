/*
 * Configures a request to /aclink/thirdPartActiving that sends a ThirdPartActivingCommand and
 * reads the reply as the shared StringRestResponse rather than an endpoint-specific type.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

/**
 * <ul>
 * <li>第三方门禁激活: /aclink/thirdPartActiving</li>
 * </ul>
 *
 * @see [ThirdPartActivingCommand]
 * */

class ThirdPartActivingRequest(context: Context, cmd: ThirdPartActivingCommand): RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/thirdPartActiving");
        setResponseClazz(StringRestResponse::class.java);
    }
}
