/*
 * Fetches face-recognition records by sending a FaceRecRecordCommand to /aclink/getFaceRecRecord,
 * with GetFaceRecRecordRestResponse as the reply type.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// 人脸识别的记录
class FaceRecRecordRequest(context: Context, cmd: FaceRecRecordCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/getFaceRecRecord")
        setResponseClazz(GetFaceRecRecordRestResponse::class.java)
    }
}
