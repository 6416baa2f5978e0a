/*
 * Sends a CheckFirmwareVersionCommand to /aclink/checkFirmwareVersion, with all setup done in
 * init, and reads the reply as CheckFirmwareVersionRestResponse.
 */
package com.taltevo.aclink.rest.aclink

import android.content.Context

import com.taltevo.android.volley.vendor.RestRequestBase

class CheckFirmwareVersionRequest(context: Context, cmd: CheckFirmwareVersionCommand) : RestRequestBase(context, cmd) {

    init {
        setOriginApi("/aclink/checkFirmwareVersion")
        setResponseClazz(CheckFirmwareVersionRestResponse::class.java)
    }
}
