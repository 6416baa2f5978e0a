/*
 * Posts a SmartCardGetScanResultCommand to /smartCard/getScanResult and parses the reply as
 * GetScanResultRestResponse.
 */
package com.taltevo.android.vendor.modual.card.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.smartcard.SmartCardGetScanResultCommand;
import com.taltevo.rest.smartcard.GetScanResultRestResponse;

/**
 * Asks for the result of a smart card scan.
 */
public class GetScanSmartCardRequest extends RestRequestBase {

    public GetScanSmartCardRequest(Context context, SmartCardGetScanResultCommand command) {
        super(context, command);
        setApi("/smartCard/getScanResult");
        setResponseClazz(GetScanResultRestResponse.class);
    }

    @Override
    public SmartCardGetScanResultCommand getCommand() {
        return (SmartCardGetScanResultCommand) super.getCommand();
    }
}
