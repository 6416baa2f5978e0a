/*
 * Describes one REST call to the listSelfReminds endpoint. RestRequestBase sends it and parses the
 * reply as the class set here.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.ListSelfRemindCommand;
import com.taltevo.rest.remind.ListSelfRemindsRestResponse;

/**
 * Posts the command to /remind/listSelfReminds and parses the reply as ListSelfRemindsRestResponse.
 */
public class ListSelfRemindsRequest extends RestRequestBase {

    public ListSelfRemindsRequest(Context context, ListSelfRemindCommand command) {
        super(context, command);
        setApi("/remind/listSelfReminds");
        setResponseClazz(ListSelfRemindsRestResponse.class);
    }
}
