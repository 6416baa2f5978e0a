/*
 * Deletes one face photo by sending a DeletePhotoByIdCommand to /aclink/deletePhotoById and reads
 * the reply as ByteRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * 删除人脸
 */
class DeletePhotoByIdRequest(context: Context, cmd: DeletePhotoByIdCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/deletePhotoById")
        setResponseClazz(ByteRestResponse::class.java)
    }
}
