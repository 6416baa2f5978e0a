/*
 * Sends a SetTopKeyListCommand to pin keys to the top for the user, and reads the reply only as a
 * plain StringRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

// /aclink/setTopKeyList : 用户对门禁设置置顶
class SetTopKeyListRequest(context: Context, cmd: SetTopKeyListCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/setTopKeyList")
        responseClazz = StringRestResponse::class.java
    }
}
