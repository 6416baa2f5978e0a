/*
 * Binds ListPunchStatusItemDetailCommand to one API path and one response class; the constructor
 * hands the command to RestRequestBase, then names the endpoint and the class the reply is read
 * into.
 */
package com.taltevo.android.oa.punch.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.officeauto.rest.officeauto.techpark.punch.TechparkPunchListItemDetailsOfAPunchStatusRestResponse;
import com.taltevo.officeauto.rest.techpark.punch.ListPunchStatusItemDetailCommand;

/**
 * Posts the command to /techpark/punch/listItemDetailsOfAPunchStatus and parses the reply as TechparkPunchListItemDetailsOfAPunchStatusRestResponse.
 */
public class ListItemDetailsOfAPunchStatusRequest extends RestRequestBase {

    public ListItemDetailsOfAPunchStatusRequest(Context context, ListPunchStatusItemDetailCommand command) {
        // The command goes to the base class first; the path and response class are set on it
        // after.
        super(context, command);
        setApi("/techpark/punch/listItemDetailsOfAPunchStatus");
        setResponseClazz(TechparkPunchListItemDetailsOfAPunchStatusRestResponse.class);
    }
}
