/*
 * Posts an AddPunchWifisCommand to the endpoint that adds punch Wi-Fi entries. Like the add-points
 * request, it sets no response class.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.AddPunchWifisCommand;

public class AddPunchWifisRequest extends RestRequestBase {

    private static final String TAG = AddPunchWifisRequest.class.getSimpleName();

    public AddPunchWifisRequest(Context context, AddPunchWifisCommand command) {
        super(context, command);
        setApi("/techpark/punch/addPunchWifis");
    }
}
