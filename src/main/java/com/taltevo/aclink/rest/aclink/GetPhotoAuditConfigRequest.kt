/*
 * Fetches the photo-audit configuration from /aclink/getPhotoAuditConfig; its payload type,
 * SwitchPhotoAuditConfigCommand, comes from the face subpackage, and the reply is read as
 * GetPhotoAuditConfigRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.aclink.rest.aclink.face.SwitchPhotoAuditConfigCommand
import com.taltevo.android.volley.vendor.RestRequestBase

/**
 * 获取拍照审核配置
 */
class GetPhotoAuditConfigRequest(context: Context, cmd: SwitchPhotoAuditConfigCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/getPhotoAuditConfig")
        responseClazz = GetPhotoAuditConfigRestResponse::class.java
    }
}
