/*
 * Ties the add-to-whitelist command to its server path and response class, which the request base
 * class uses when sending the command.
 */
package com.taltevo.android.vendor.modual.workflow.yunanju.rest

import android.content.Context

import com.taltevo.aclink.rest.aclink.anjufang.AddPersonToWhiteListCommand
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangPersonAddWhiteListRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

class AddWhiteListRequest constructor(context: Context, cmd: AddPersonToWhiteListCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/anjufang/person/addWhiteList")
        setResponseClazz(AnjufangPersonAddWhiteListRestResponse::class.java)
    }
}
