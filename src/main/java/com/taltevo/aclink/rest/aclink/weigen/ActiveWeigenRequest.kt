/*
 * Describes the activeWeigen call, which sends a DoorAccessActivingV2Command and expects a
 * StringRestResponse, as ResetWeigenRequest also does.
 */
package com.taltevo.aclink.rest.aclink.weigen

import android.content.Context

import com.taltevo.aclink.rest.aclink.DoorAccessActivingV2Command
import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.StringRestResponse

class ActiveWeigenRequest(context: Context, cmd: DoorAccessActivingV2Command) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/activeWeigen")
        setResponseClazz(StringRestResponse::class.java)
    }
}
