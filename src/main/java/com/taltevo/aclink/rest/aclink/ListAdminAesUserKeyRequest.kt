/*
 * Requests an organization's AES user key list for administrators by sending a
 * ListAdminAesUserKeyCommand and parsing ListAdminAesUserKeyRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

// /aclink/listAdminAesUserKey 获取机构的钥匙列表
class ListAdminAesUserKeyRequest(context: Context, cmd: ListAdminAesUserKeyCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/listAdminAesUserKey")
        responseClazz = ListAdminAesUserKeyRestResponse::class.java
    }
}
