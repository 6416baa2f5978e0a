/*
 * Sets up a REST call to the Wi-Fi verification API that parses the answer into
 * VerifyWifiRestResponse; it adds no result handling of its own to the base request.
 */
package com.taltevo.android.plugin.wifi.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.wifi.VerifyWifiCommand;
import com.taltevo.rest.wifi.VerifyWifiRestResponse;

/**
 * Asks whether the Wi-Fi the phone is on (by SSID) belongs to the community.
 */
public class VerifyWifiRequest extends RestRequestBase {

    public VerifyWifiRequest(Context context, VerifyWifiCommand command) {
        super(context, command);
        setApi("/wifi/verifyWifi");
        setResponseClazz(VerifyWifiRestResponse.class);
    }
}
