/*
 * Lists door access entries for a user from a ListDoorAccessByUserCommand and parses
 * ListDoorAccessByUserRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class ListDoorAccessByUserRequest(context: Context, cmd: ListDoorAccessByUserCommand) :
    RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listDoorAccessByUser")
        responseClazz = ListDoorAccessByUserRestResponse::class.java
    }
}
