/*
 * Fetches a user's facial recognition keys for one door by sending a
 * ListFacialRecognitionKeyByUserCommand and parsing ListFacialRecognitionKeyByUserRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /listFacialRecognitionKeyByUser : 获取用户某个门的人脸识别钥匙列表
class ListFacialRecognitionKeyByUserRequest(context: Context, cmd: ListFacialRecognitionKeyByUserCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listFacialRecognitionKeyByUser")
        responseClazz = ListFacialRecognitionKeyByUserRestResponse::class.java
    }
}
