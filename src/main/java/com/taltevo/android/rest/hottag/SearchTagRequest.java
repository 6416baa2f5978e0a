/*
 * Sends a SearchTagCommand to /hotTag/searchTag and lets code holding only the request read back
 * the keyword it searched, so it can tell which text a SearchTagRestResponse belongs to.
 */
package com.taltevo.android.rest.hottag;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.hotTag.SearchTagCommand;
import com.taltevo.rest.hotTag.SearchTagRestResponse;

/**
 * Hot tags matching a keyword.
 */
public class SearchTagRequest extends RestRequestBase {
    public SearchTagRequest(Context context, SearchTagCommand command) {
        super(context, command);
        setApi("/hotTag/searchTag");
        setResponseClazz(SearchTagRestResponse.class);
    }

    /** The keyword searched for. */
    public String getKeyWord() {
        return ((SearchTagCommand) getCommand()).getKeyword();
    }
}
