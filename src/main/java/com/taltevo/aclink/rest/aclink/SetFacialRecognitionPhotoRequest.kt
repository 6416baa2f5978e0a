/*
 * Sets the facial recognition photo by sending a SetFacialRecognitionPhotoCommand and parses the
 * reply as SetFacialRecognitionPhotoRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class SetFacialRecognitionPhotoRequest(context: Context, cmd: SetFacialRecognitionPhotoCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/setFacialRecognitionPhoto")
        responseClazz = SetFacialRecognitionPhotoRestResponse::class.java
    }
}
