/*
 * Looks through a message's channels for its group and reads the group id from that channel's
 * token.
 */
package com.taltevo.android.sdk.message.core;

import com.taltevo.message.rest.messaging.ChannelType;
import com.taltevo.message.rest.messaging.MessageChannel;
import com.taltevo.message.rest.messaging.MessageDTO;

/**
 * Helpers that read messages.
 */
public class MessageUtils {

    /** The id of the group the message went to (its group channel); null when it went to no group. */
    public static Long getGroupIdFromMessage(MessageDTO messageDTO) {
        if (messageDTO == null || messageDTO.getChannels() == null) {
            return null;
        }
        for (MessageChannel channel : messageDTO.getChannels()) {
            if (ChannelType.fromCode(channel.getChannelType()) == ChannelType.GROUP) {
                try {
                    // Only the first group channel counts. Its token must parse as a long, so a
                    // token "g7" gives null, and later group channels are never looked at.
                    return Long.valueOf(channel.getChannelToken());
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }
}
