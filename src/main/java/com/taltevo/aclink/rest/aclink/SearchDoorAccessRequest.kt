/*
 * Searches door access through the admin path with a QueryDoorAccessAdminCommand and parses the
 * result as GetDoorAccessByHardwareIdRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class SearchDoorAccessRequest(context: Context, cmd: QueryDoorAccessAdminCommand) :
    RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/admin/searchDoorAccess")
        responseClazz = GetDoorAccessByHardwareIdRestResponse::class.java
    }
}
