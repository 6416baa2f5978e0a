/*
 * Requests the AES user key list with a ListAesUserKeyByUserCommand and parses
 * ListAesUserKeyRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class ListAesUserKeyRequest(context: Context, cmd: ListAesUserKeyByUserCommand) : RestRequestBase(context, cmd) {
    /**
     * Mutable marker that starts at REQUEST_DEFAULT (0); the companion offers REQUEST_SPECIFIED
     * (1) as the other value callers may set.
     */
    var tag = REQUEST_DEFAULT

    init {
        setOriginApi("/aclink/listAesUserKey")
        responseClazz = ListAesUserKeyRestResponse::class.java
    }

    companion object {
        const val REQUEST_DEFAULT = 0
        const val REQUEST_SPECIFIED = 1
    }
}
