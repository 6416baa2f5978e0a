/*
 * Binds a GetMessagePushOpenPromptUrlCommand to /messagePrompt/getMessagePushOpenPromptUrl; the
 * command comes from the messaging message_prompt package, while the reply type,
 * MessagePromptGetMessagePushOpenPromptUrlRestResponse, comes from a differently named message
 * package.
 */
package com.taltevo.android.rest.messagePrompt;

import android.content.Context;

import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.message.rest.message.message.MessagePromptGetMessagePushOpenPromptUrlRestResponse;
import com.taltevo.message.rest.messaging.message_prompt.GetMessagePushOpenPromptUrlCommand;

/**
 * The page that tells the user how to turn on message push.
 */
public class GetMessagePushOpenPromptUrlRequest extends RestRequestBase {
    public GetMessagePushOpenPromptUrlRequest(Context context, GetMessagePushOpenPromptUrlCommand command) {
        super(context, command);
        setApi("/messagePrompt/getMessagePushOpenPromptUrl");
        setResponseClazz(MessagePromptGetMessagePushOpenPromptUrlRestResponse.class);
    }
}
