/*
 * Fetches /badge/getUserBadgeCounter with a BadgeCounterCommand; the override of
 * onBackgroundResult is the only extra step, turning each result into one cache write.
 */
package com.taltevo.android.rest.launchpadbase;

import android.content.Context;

import com.taltevo.android.cache.UserBadgeCounterCache;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.message.rest.messaging.BadgeCounterCommand;
import com.taltevo.message.rest.messaging.GetUserBadgeCounterRestResponse;

/**
 * The badges of the user's launchpad entries. The answer goes into UserBadgeCounterCache under
 * this request's api key, where the navigator blocks read it.
 */
public class GetUserBadgeCounterRequest extends RestRequestBase {

    public GetUserBadgeCounterRequest(Context context, BadgeCounterCommand cmd) {
        super(context, cmd);
        setApi("/badge/getUserBadgeCounter");
        setResponseClazz(GetUserBadgeCounterRestResponse.class);
    }

    @Override
    protected void onBackgroundResult() {
        GetUserBadgeCounterRestResponse response = (GetUserBadgeCounterRestResponse) getRestResponse();
        // The write happens even when no response arrived: a null GetUserBadgeCounterRestResponse
        // is handed on as a null payload, so UserBadgeCounterCache.update is still called for this
        // api key, with null, whatever that update then does with it.
        UserBadgeCounterCache.update(getContext(), getApiKey(), response == null ? null : response.getResponse());
    }
}
