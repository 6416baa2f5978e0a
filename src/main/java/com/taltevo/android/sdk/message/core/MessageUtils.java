package com.taltevo.android.sdk.message.core;

import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.MessageDTO;

/**
 * Helpers reading a message's addressing.
 */
public class MessageUtils {

    /**
     * The id of the group the message went to: the token of its "group" channel; null when it went
     * to no group (or the token is not a number).
     */
    public static Long getGroupIdFromMessage(MessageDTO messageDTO) {
        if (messageDTO == null || messageDTO.getChannels() == null) {
            return null;
        }
        for (MessageChannel channel : messageDTO.getChannels()) {
            if (channel != null && ChannelType.GROUP.getCode().equals(channel.getChannelType())) {
                try {
                    return Long.valueOf(channel.getChannelToken());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
