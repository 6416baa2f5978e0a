/*
 * Fetches door details from the admin path /aclink/admin/getDoorAccessById, sharing its command
 * and response types with GetDoorAccessAdminInfoRequest.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * 获取门禁详情
 */
class GetDoorAccessByIdRequest(context: Context, cmd: GetDoorAccessByIdCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/admin/getDoorAccessById")
        setResponseClazz(GetDoorAccessAdminInfoRestResponse::class.java)
    }
}
