/*
 * Configures a request to /aclink/getDeviceNameUpdateCmd that sends an UpdateDoorAccessNameCommand
 * and reads the reply as ActivingRestResponse, the same reply type WifiMgmtRequest uses.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <p>获取修改门禁名称的指令: /aclink/getDeviceNameUpdateCmd</p>
 * <ul>
 * <li>cmd: 请求体</li>
 * </ul>
 */
class UpdateDoorAccessNameRequest(context: Context, cmd: UpdateDoorAccessNameCommand)
            : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/getDeviceNameUpdateCmd");
        setResponseClazz(ActivingRestResponse::class.java);
    }
}
