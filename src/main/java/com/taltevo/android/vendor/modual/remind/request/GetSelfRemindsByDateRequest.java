/*
 * Fetches the user's reminders for a date; after parsing, onBackgroundResult hands the reply's
 * dtos to RemindCache.
 */
package com.taltevo.android.vendor.modual.remind.request;

import android.content.Context;

import com.taltevo.android.cache.RemindCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.remind.GetSelfRemindsByDateRestResponse;
import com.taltevo.rest.remind.command.GetSelfRemindsByDateCommand;

/**
 * Posts the command to /remind/getSelfRemindsByDate and parses the reply as GetSelfRemindsByDateRestResponse;
 * the day's reminders are cached under the request's key.
 */
public class GetSelfRemindsByDateRequest extends RestRequestBase {

    public GetSelfRemindsByDateRequest(Context context, GetSelfRemindsByDateCommand command) {
        super(context, command);
        setApi("/remind/getSelfRemindsByDate");
        setResponseClazz(GetSelfRemindsByDateRestResponse.class);
    }

    /** Caches the day's reminders under this request's key, for the list's cache read. */
    @Override
    protected void onBackgroundResult() {
        // The cast holds because the constructor set GetSelfRemindsByDateRestResponse as the
        // response class.
        GetSelfRemindsByDateRestResponse response = (GetSelfRemindsByDateRestResponse) getRestResponse();
        // If the reply or its inner response is null, null is passed to updateRemindList instead
        // of throwing; otherwise the dtos list goes through as returned.
        RemindCache.updateRemindList(getContext(), getApiKey(), response == null || response.getResponse() == null ? null : response.getResponse().getDtos());
    }
}
