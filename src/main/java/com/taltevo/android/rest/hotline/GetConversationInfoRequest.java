/*
 * Binds a GetConversationInfoCommand to /hotline/getConversationInfo and names
 * GetConversationInfoRestResponse as the reply type, so callers expect the reply as that class
 * when reading the conversation.
 */
package com.taltevo.android.rest.hotline;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.rest.servicehotline.GetConversationInfoRestResponse;
import com.taltevo.rest.servicehotline.GetConversationInfoCommand;

/**
 * One customer-service conversation: its state and its parties.
 */
public class GetConversationInfoRequest extends RestRequestBase {
    public GetConversationInfoRequest(Context context, GetConversationInfoCommand command) {
        super(context, command);
        setApi("/hotline/getConversationInfo");
        setResponseClazz(GetConversationInfoRestResponse.class);
    }
}
