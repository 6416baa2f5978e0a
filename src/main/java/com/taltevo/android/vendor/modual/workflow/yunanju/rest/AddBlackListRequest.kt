/*
 * Ties the add-to-blacklist command to its server path and response class, which the request base
 * class uses when sending the command.
 */
package com.taltevo.android.vendor.modual.workflow.yunanju.rest

import android.content.Context

import com.taltevo.aclink.rest.aclink.anjufang.AddPersonToBlackListCommand
import com.taltevo.aclink.rest.aclink.anjufang.AnjufangPersonAddBlackListRestResponse
import com.taltevo.android.volley.vendor.RestRequestBase

class AddBlackListRequest constructor(context: Context, cmd: AddPersonToBlackListCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/anjufang/person/addBlackList")
        setResponseClazz(AnjufangPersonAddBlackListRestResponse::class.java)
    }
}
