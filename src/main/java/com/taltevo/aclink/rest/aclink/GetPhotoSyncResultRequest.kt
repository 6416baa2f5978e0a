/*
 * Fetches face photo sync results from /aclink/getPhotoSyncResult using the context-only
 * constructor, reading GetPhotoSyncResultRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * 获取门禁图片人脸同步结果
 */
class GetPhotoSyncResultRequest(context: Context) : RestRequestBase(context) {

    init {
        setOriginApi("/aclink/getPhotoSyncResult")
        responseClazz = GetPhotoSyncResultRestResponse::class.java
    }
}
