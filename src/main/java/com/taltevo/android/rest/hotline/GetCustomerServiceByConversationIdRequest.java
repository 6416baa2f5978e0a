/*
 * Looks up a conversation's staff member through /hotline/getCustomerServiceByConversationId. It
 * takes a CloseConversationsCommand, the same command type CloseConversationRequest sends, so one
 * command built for a conversation can feed either request; the reply is
 * GetCustomerServiceByConversationIdRestResponse.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.servicehotline.GetCustomerServiceByConversationIdRestResponse;
import com.taltevo.rest.servicehotline.CloseConversationsCommand;

/**
 * The customer-service staff member of a conversation.
 */
public class GetCustomerServiceByConversationIdRequest extends RestRequestBase {
    public GetCustomerServiceByConversationIdRequest(Context context, CloseConversationsCommand command) {
        super(context, command);
        setApi("/hotline/getCustomerServiceByConversationId");
        setResponseClazz(GetCustomerServiceByConversationIdRestResponse.class);
    }
}
