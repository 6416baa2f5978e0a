/*
 * Builds a request to /aclink/listUserAuth that sends no command; ListAesUserKeyByUserRequest hits
 * the same path with one.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class ListUserAuthRequest(context: Context) : RestRequestBase(context) {
    init {
        setOriginApi("/aclink/listUserAuth")
        responseClazz = ListUserAuthRestResponse::class.java
    }
}
