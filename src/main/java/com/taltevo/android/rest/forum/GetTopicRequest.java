/*
 * Fetches one topic for the caller's GetTopicCommand from the forum topic endpoint, expecting a
 * GetTopicRestResponse.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.GetTopicCommand;
import com.taltevo.rest.forum.GetTopicRestResponse;

/**
 * One topic with its detail.
 */
public class GetTopicRequest extends RestRequestBase {
    public GetTopicRequest(Context context, GetTopicCommand command) {
        super(context, command);
        setApi("/forum/getTopic");
        // Readers cast the base's parsed response to this type to reach the topic.
        setResponseClazz(GetTopicRestResponse.class);
    }
}
