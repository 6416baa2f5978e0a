/*
 * Binds a CloseConversationsCommand to /hotline/closeConversation; the reply is the bare
 * RestResponseBase. The same command type also drives GetCustomerServiceByConversationIdRequest.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.RestResponseBase;
import com.taltevo.rest.servicehotline.CloseConversationsCommand;

/**
 * Closes a customer-service conversation.
 */
public class CloseConversationRequest extends RestRequestBase {
    public CloseConversationRequest(Context context, CloseConversationsCommand command) {
        super(context, command);
        setApi("/hotline/closeConversation");
        setResponseClazz(RestResponseBase.class);
    }
}
