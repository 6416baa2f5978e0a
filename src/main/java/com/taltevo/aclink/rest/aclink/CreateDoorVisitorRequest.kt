/*
 * Shares an electronic door key with a visitor by sending a CreateDoorVisitorCommand to
 * /aclink/createDoorVistor, reading CreateDoorVistorRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

//功能　：   分享电子门禁给游客
public class CreateDoorVisitorRequest(context: Context, cmd: CreateDoorVisitorCommand): RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/createDoorVistor")
        responseClazz = CreateDoorVistorRestResponse::class.java
    }
}
