/*
 * Performs the version-two activation step by sending a DoorAccessActivingV2Command to
 * /aclink/activingV2 and reading ActivingV2RestResponse; GetActivingQrRequest reuses this command.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

public class DoorAccessActivingV2Request(context: Context, cmd: DoorAccessActivingV2Command) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/activingV2")
        responseClazz = ActivingV2RestResponse::class.java
    }
}
