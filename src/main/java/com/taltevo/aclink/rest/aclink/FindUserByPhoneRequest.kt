/*
 * Looks up a user by phone number: sends a FindUserByPhoneCommand to /aclink/findUserByPhone and
 * reads FindUserByPhoneRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class FindUserByPhoneRequest(context: Context, cmd: FindUserByPhoneCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/findUserByPhone")
        setResponseClazz(FindUserByPhoneRestResponse::class.java)
    }
}
