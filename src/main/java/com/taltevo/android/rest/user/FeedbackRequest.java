/*
 * Binds a FeedbackCommand to /user/feedback; what is reported and about whom travels only in the
 * command, and the reply is the bare RestResponseBase.
 */
package com.taltevo.android.rest.user;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.user.FeedbackCommand;

/**
 * Sends a report or feedback (about a post, a user, the app) to the server.
 */
public class FeedbackRequest extends RestRequestBase {
    public FeedbackRequest(Context context, FeedbackCommand command) {
        super(context, command);
        setApi("/user/feedback");
        setResponseClazz(RestResponseBase.class);
    }
}
