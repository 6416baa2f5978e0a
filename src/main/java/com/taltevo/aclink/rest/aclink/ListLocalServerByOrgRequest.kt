/*
 * Lists an organization's edge servers from a ListLocalServerByOrgCommand and parses the reply as
 * ListLocalServerByOrgRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/listLocalServerByOrg : 获取机构的边缘服务器列表
class ListLocalServerByOrgRequest(context: Context, cmd: ListLocalServerByOrgCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listLocalServerByOrg")
        responseClazz = ListLocalServerByOrgRestResponse::class.java
    }
}
