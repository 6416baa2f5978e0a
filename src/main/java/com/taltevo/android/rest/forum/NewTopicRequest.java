/*
 * Posts the caller's NewTopicBySceneCommand to the forum new-topic endpoint and expects a
 * NewTopicRestResponse.
 */
package com.taltevo.android.rest.forum;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.forum.NewTopicRestResponse;
import com.taltevo.rest.ui.forum.NewTopicBySceneCommand;

/**
 * Publishes a new topic (post, poll, activity or feedback).
 */
public class NewTopicRequest extends RestRequestBase {
    public NewTopicRequest(Context context, NewTopicBySceneCommand command) {
        // UpdateTopicRequest sends the same command type to the update endpoint instead.
        super(context, command);
        setApi("/forum/newTopic");
        setResponseClazz(NewTopicRestResponse.class);
    }
}
