/*
 * Fetches door details from /aclink/getDoorAccessAdminInfo with a GetDoorAccessByIdCommand;
 * GetDoorAccessByIdRequest shares this command and GetDoorAccessAdminInfoRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * 获取门禁详情
 */
class GetDoorAccessAdminInfoRequest(context: Context, cmd: GetDoorAccessByIdCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/getDoorAccessAdminInfo")
        responseClazz = GetDoorAccessAdminInfoRestResponse::class.java
    }
}
