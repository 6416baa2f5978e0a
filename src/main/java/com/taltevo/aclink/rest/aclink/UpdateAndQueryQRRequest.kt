/*
 * Configures a request to /aclink/updateAndQueryQR whose body is an
 * AclinkUpdateLinglingStoreyCommand and whose reply is decoded as ListDoorAccessQRKeyRestResponse;
 * both are fixed when the object is constructed.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <ul>
 *  <li>刷新二维码: /aclink/updateAndQueryQR</li>
 * </ul>
 *
 *  @see [AclinkUpdateLinglingStoreyCommand]
 * */
class UpdateAndQueryQRRequest(context: Context, cmd: AclinkUpdateLinglingStoreyCommand) : RestRequestBase(context, cmd) {

    init{
        setOriginApi("/aclink/updateAndQueryQR");
        setResponseClazz(ListDoorAccessQRKeyRestResponse::class.java);
    }
}
