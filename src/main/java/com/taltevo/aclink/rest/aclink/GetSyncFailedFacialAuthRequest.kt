/*
 * Builds the request that fetches the status of failed facial authorization syncs, sending a
 * SyncFailedFacialAuthCommand and parsing the reply as ByteRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/getSyncFailedFacialAuthStatus : 获取下载失败的人脸授权的状态
class GetSyncFailedFacialAuthRequest(context: Context, cmd: SyncFailedFacialAuthCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/getSyncFailedFacialAuthStatus")
        responseClazz = ByteRestResponse::class.java
    }
}
