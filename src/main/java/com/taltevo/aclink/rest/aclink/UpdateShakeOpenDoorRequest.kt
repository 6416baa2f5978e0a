/*
 * Configures a request to /user/updateShakeOpenDoor that sends an UpdateShakeOpenDoorCommand and
 * reads the reply as RestResponseBase.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase
import com.taltevo.rest.user.UpdateShakeOpenDoorCommand

/**
 * <p>是否摇一摇开门: /user/updateShakeOpenDoor</p>
 * <ul>
 * <li>cmd: 请求体</li>
 * </ul>
 */
class UpdateShakeOpenDoorRequest(context: Context, cmd: UpdateShakeOpenDoorCommand)
            : RestRequestBase(context, cmd) {

    /**
     * The path is set through setApi, not through the setOriginApi that every sibling request here
     * calls.
     */
    init {
        setApi("/user/updateShakeOpenDoor")
        setResponseClazz(RestResponseBase::class.java)
    }
}
