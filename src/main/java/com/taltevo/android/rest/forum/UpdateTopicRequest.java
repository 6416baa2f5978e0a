/*
 * Posts the caller's NewTopicBySceneCommand to the forum update-topic endpoint, expecting an
 * UpdateTopicRestResponse.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.UpdateTopicRestResponse;
import com.taltevo.rest.ui.forum.NewTopicBySceneCommand;

/**
 * Saves an edited topic (or publishes a draft).
 */
public class UpdateTopicRequest extends RestRequestBase {
    /**
     * It takes the same command type as NewTopicRequest; only the endpoint path and the response
     * type differ.
     */
    public UpdateTopicRequest(Context context, NewTopicBySceneCommand command) {
        super(context, command);
        setApi("/forum/updateTopic");
        setResponseClazz(UpdateTopicRestResponse.class);
    }
}
