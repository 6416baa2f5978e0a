/*
 * Configures a request to /aclink/updateDoorAccess that carries an UpdateDoorAccessCommand and
 * parses the reply as the generic RestResponseBase rather than a dedicated response type.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * <p>修改门禁: /aclink/updateDoorAccess</p>
 * <ul>
 * <li>cmd: 请求体</li>
 * </ul>
 */
class UpdateDoorAccessRequest(context: Context, cmd: UpdateDoorAccessCommand)
            : RestRequestBase(context, cmd) {

     init {
         setOriginApi("/aclink/updateDoorAccess")
         setResponseClazz(RestResponseBase::class.java)
     }
}
