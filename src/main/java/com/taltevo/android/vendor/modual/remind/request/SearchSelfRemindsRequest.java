/*
 * Binds a SearchRemindsCommand to the self-search endpoint and its reply type, so a caller only
 * builds the command and sends it.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.SearchSelfRemindsRestResponse;
import com.taltevo.rest.remind.command.SearchRemindsCommand;

/**
 * Posts the command to /remind/searchSelfReminds and parses the reply as SearchSelfRemindsRestResponse.
 */
public class SearchSelfRemindsRequest extends RestRequestBase {

    public SearchSelfRemindsRequest(Context context, SearchRemindsCommand command) {
        super(context, command);
        setApi("/remind/searchSelfReminds");
        // Callers cast the parsed reply to this class, so it must match what they read.
        setResponseClazz(SearchSelfRemindsRestResponse.class);
    }
}
