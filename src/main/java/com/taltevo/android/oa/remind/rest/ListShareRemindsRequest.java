/*
 * Describes one REST call to the listShareReminds endpoint. RestRequestBase sends it and parses
 * the reply as the class set here.
 */
package com.taltevo.android.oa.remind.rest;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.ListShareRemindCommand;
import com.taltevo.rest.remind.ListShareRemindsRestResponse;

/**
 * Posts the command to /remind/listShareReminds and parses the reply as ListShareRemindsRestResponse.
 */
public class ListShareRemindsRequest extends RestRequestBase {

    public ListShareRemindsRequest(Context context, ListShareRemindCommand command) {
        super(context, command);
        setApi("/remind/listShareReminds");
        setResponseClazz(ListShareRemindsRestResponse.class);
    }
}
