/*
 * Binds a StartConversationsCommand to /hotline/startConversation; unlike
 * CloseConversationRequest, which gets only RestResponseBase, the reply here is a
 * StartConversationRestResponse, a type of its own.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.servicehotline.StartConversationRestResponse;
import com.taltevo.rest.servicehotline.StartConversationsCommand;

/**
 * Starts a customer-service conversation with a staff member.
 */
public class StartConversationRequest extends RestRequestBase {
    public StartConversationRequest(Context context, StartConversationsCommand command) {
        super(context, command);
        setApi("/hotline/startConversation");
        setResponseClazz(StartConversationRestResponse.class);
    }
}
