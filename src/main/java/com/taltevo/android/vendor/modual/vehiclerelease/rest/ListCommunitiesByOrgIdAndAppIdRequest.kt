/*
 * Declares the request for the community endpoint listing by organization and app IDs: it wraps
 * the given command and registers the API path and the response class.
 */
package com.taltevo.android.vendor.modual.vehiclerelease.rest

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.community.ListCommunitiesByOrgIdAndAppIdCommand
import com.taltevo.rest.community.ListCommunitiesByOrgIdAndAppIdRestResponse

class ListCommunitiesByOrgIdAndAppIdRequest(context: Context, cmd : ListCommunitiesByOrgIdAndAppIdCommand) : RestRequestBase(context, cmd) {
    init {
        // The path and response class are set in init, so every instance is configured before any
        // caller can use it.
        setApi("/community/listCommunitiesByOrgIdAndAppId")
        setResponseClazz(ListCommunitiesByOrgIdAndAppIdRestResponse::class.java)
    }
}
