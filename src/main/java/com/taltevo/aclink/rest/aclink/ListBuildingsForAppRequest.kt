/*
 * Lists a community's buildings for the app, using the community package's command and response
 * types rather than aclink ones.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.community.ListBuildingsForAppCommand
import com.taltevo.rest.community.ListBuildingsForAppRestResponse

// /community/listBuildingsForApp : 列出小区所有楼栋
class ListBuildingsForAppRequest(context: Context, cmd: ListBuildingsForAppCommand) : RestRequestBase(context, cmd) {
    init {
        // Registers the path with setApi, whereas every other request in this package registers it
        // with setOriginApi.
        setApi("/community/listBuildingsForApp")
        responseClazz = ListBuildingsForAppRestResponse::class.java
    }
}
