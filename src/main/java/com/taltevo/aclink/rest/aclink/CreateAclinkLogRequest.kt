package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase
import com.taltevo.rest.aclink.AclinkLogCreateCommand

/**
 * 创建门禁日志
 */
class CreateAclinkLogRequest(context: Context, cmd: AclinkLogCreateCommand): RestRequestBase(context, cmd) {

    init {
        // The command type is imported from com.taltevo.rest.aclink rather than this package.
        setOriginApi("/aclink/createAclinkLog")
        setResponseClazz(CreateAclinkLogRestResponse::class.java)
    }
}
