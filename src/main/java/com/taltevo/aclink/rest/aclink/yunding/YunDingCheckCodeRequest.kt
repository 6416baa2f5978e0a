/*
 * Describes the yunding checkCode call, which sends a CheckCodeCommand.
 */
package com.taltevo.aclink.rest.aclink.yunding

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class YunDingCheckCodeRequest : RestRequestBase {

    /**
     * Sets the path and response class after super(context, cmd) runs, as the init blocks of the
     * other requests do.
     */
    constructor(context: Context, cmd: CheckCodeCommand) : super(context, cmd) {
        setOriginApi("/aclink/yunding/checkCode")
        setResponseClazz(CheckCodeRestResponse::class.java)
    }
}
