/*
 * Configures a request to /aclink/syncUserCard that carries a SyncUserCardCommand as its body and
 * decodes the reply into SyncUserCardRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <ul>
 * <li>同步用户卡: /aclink/syncUserCard</li>
 * </ul>
 *
 * @see [SyncUserCardCommand]
 * */

class SyncUserCardRequest(context: Context, cmd: SyncUserCardCommand): RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/syncUserCard");
        setResponseClazz(SyncUserCardRestResponse::class.java);
    }
}
