/*
 * Fetches the QR key list, taking a nullable command that is handed to the base constructor as is,
 * and parses ListDoorAccessQRKeyNewRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/listDoorAccessQRKeyNew : 获取用户的二维码钥匙列表
class ListDoorAccessQRKeyNewRequest(
    context: Context,
    cmd: ListDoorAccessQRKeyNewCommand?
) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listDoorAccessQRKeyNew")
        responseClazz = ListDoorAccessQRKeyNewRestResponse::class.java
    }
}
