/*
 * Looks up door information by the hardware's uuid, sending a GetDoorAccessByHardwareIdCommand to
 * /aclink/getDoorAccessByHardwareId and reading GetDoorAccessByHardwareIdRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

//这个API用于 根据硬件的uuid来获取门禁的信息
class GetDoorAccessByHardwareIdRequest(context: Context, cmd: GetDoorAccessByHardwareIdCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/getDoorAccessByHardwareId")
        responseClazz = GetDoorAccessByHardwareIdRestResponse::class.java
    }
}
