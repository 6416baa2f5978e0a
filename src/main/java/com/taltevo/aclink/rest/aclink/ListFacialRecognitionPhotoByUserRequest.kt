/*
 * Takes only a context and sends no command, then parses the returned photo list as
 * ListFacialRecognitionPhotoByUserRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /listFacialRecognitionPhotoByUser : 获取用户的照片列表
class ListFacialRecognitionPhotoByUserRequest(context: Context) : RestRequestBase(context) {
    init {
        setOriginApi("/aclink/listFacialRecognitionPhotoByUser")
        responseClazz = ListFacialRecognitionPhotoByUserRestResponse::class.java
    }
}
