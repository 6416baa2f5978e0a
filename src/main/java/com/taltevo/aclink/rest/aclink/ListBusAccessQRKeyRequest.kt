/*
 * Builds a request for bus access QR keys that sends no command, and parses the reply with the
 * same ListDoorAccessQRKeyRestResponse that ListDoorAccessQRKeyRequest uses.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class ListBusAccessQRKeyRequest(context: Context) : RestRequestBase(context) {
    var isInitLoad = false

    init {
        setOriginApi("/aclink/listBusAccessQRKey")
        responseClazz = ListDoorAccessQRKeyRestResponse::class.java
    }
}
