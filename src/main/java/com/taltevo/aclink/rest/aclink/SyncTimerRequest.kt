/*
 * Configures a request to /aclink/syncTimer that carries an AclinkSyncTimerCommand as its body and
 * reads the reply as SyncTimerRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * <ul>
 * <li>同步定时: /aclink/syncTimer</li>
 * </ul>
 *
 * @see [AclinkSyncTimerCommand]
 * */

class SyncTimerRequest(context: Context, cmd: AclinkSyncTimerCommand): RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/syncTimer");
        setResponseClazz(SyncTimerRestResponse::class.java);
    }
}
