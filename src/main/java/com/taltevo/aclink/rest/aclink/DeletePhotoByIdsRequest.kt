/*
 * Deletes face photos through /aclink/deletePhotoByIds, reusing DeletePhotoByIdCommand but, unlike
 * DeletePhotoByIdRequest, typing the reply as RestResponseBase.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

/**
 * 删除人脸
 */
class DeletePhotoByIdsRequest(context: Context, cmd: DeletePhotoByIdCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/deletePhotoByIds")
        setResponseClazz(RestResponseBase::class.java)
    }
}
