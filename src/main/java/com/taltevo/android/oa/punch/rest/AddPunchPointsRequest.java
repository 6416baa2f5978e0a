/*
 * Posts an AddPunchPointsCommand to the endpoint that adds punch points. Like the add-Wi-Fi
 * request, it sets no response class.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.techpark.punch.AddPunchPointsCommand;

public class AddPunchPointsRequest extends RestRequestBase {

    private static final String TAG = AddPunchPointsRequest.class.getSimpleName();

    public AddPunchPointsRequest(Context context, AddPunchPointsCommand command) {
        super(context, command);
        setApi("/techpark/punch/addPunchPoints");
    }
}
