/*
 * Triggers the download of failed facial authorizations with a SyncFailedFacialAuthCommand and
 * expects only a bare RestResponseBase; GetSyncFailedFacialAuthRequest reads the status with the
 * same command.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.RestResponseBase

// /aclink/syncFailedFacialAuth : 下载失败的人脸授权
class SyncFailedFacialAuthRequest(context: Context, cmd: SyncFailedFacialAuthCommand) : RestRequestBase(context, cmd) {
    init {
        setOriginApi("/aclink/syncFailedFacialAuth")
        responseClazz = RestResponseBase::class.java
    }
}
