/*
 * Value object naming one endpoint of a message by a type code and a token, both kept as strings
 * so any ChannelType code passes through without conversion.
 */
package com.taltevo.message.rest.messaging;

import com.taltevo.util.StringHelper;

/**
 * One party of a message session: its channel type (ChannelType code) and its token (the user or
 * group id as text).
 */
public class MessageChannel {
    private String channelType;
    private String channelToken;

    /**
     * Leaves both fields null so the object can be created empty and filled through the setters.
     */
    public MessageChannel() {
    }

    /**
     * Stores the arguments as given, with no check that channelType is a known ChannelType code.
     */
    public MessageChannel(String channelType, String channelToken) {
        this.channelType = channelType;
        this.channelToken = channelToken;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getChannelToken() {
        return channelToken;
    }

    public void setChannelToken(String channelToken) {
        this.channelToken = channelToken;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
