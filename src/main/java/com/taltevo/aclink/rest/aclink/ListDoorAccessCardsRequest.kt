/*
 * Lists door access cards from a ListDoorAccessCardCommand and parses the reply as
 * ListDoorAccessCardsRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class ListDoorAccessCardsRequest(context: Context, cmd: ListDoorAccessCardCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listDoorAccessCards")
        responseClazz = ListDoorAccessCardsRestResponse::class.java
    }
}
