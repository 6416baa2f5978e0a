/*
 * Returns one page of DeviceMessage items together with the anchor to use for the next request.
 */
package com.taltevo.message.rest.pusher;

import com.taltevo.message.rest.messaging.DeviceMessage;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * A page of device messages; anchor is where the next page starts, null after the last.
 */
public class RecentMessageResponse {
    private List<DeviceMessage> messages;
    /**
     * Passed back into RecentMessageCommand.setAnchor to get the following page; a null here ends
     * the paging loop.
     */
    private Long anchor;

    public List<DeviceMessage> getMessages() {
        return messages;
    }

    public void setMessages(List<DeviceMessage> messages) {
        this.messages = messages;
    }

    public Long getAnchor() {
        return anchor;
    }

    public void setAnchor(Long anchor) {
        this.anchor = anchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
