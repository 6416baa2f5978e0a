/*
 * Builds a REST request for the user's nearest upcoming bill. It sends the given command and
 * parses the reply as GetUserClosestBillRestResponse.
 */
package com.taltevo.android.vendor.modual.resourcereservation.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.rentalv2.GetUserClosestBillCommand;
import com.taltevo.rest.rentalv2.GetUserClosestBillRestResponse;

/**
 * Gets the user's next reservation bill.
 */
public class GetUserClosestBillRequest extends RestRequestBase {

    public GetUserClosestBillRequest(Context context, GetUserClosestBillCommand command) {
        super(context, command);
        // The endpoint path and the response class decide where the command goes and which type
        // the response body is parsed into.
        setApi("/rental/getUserClosestBill");
        setResponseClazz(GetUserClosestBillRestResponse.class);
    }
}
