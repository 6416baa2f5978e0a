/*
 * Builds a request for door QR keys that sends no command and parses
 * ListDoorAccessQRKeyRestResponse; isInitLoad starts false for callers to set.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class ListDoorAccessQRKeyRequest(context: Context) : RestRequestBase(context) {
    var isInitLoad = false

    init {
        setOriginApi("/aclink/listDoorAccessQRKey")
        responseClazz = ListDoorAccessQRKeyRestResponse::class.java
    }
}
