/*
 * Result of a message fetch: a list of message DTOs plus the anchor a caller passes back to
 * continue paging.
 */
package com.taltevo.message.rest.messaging;

import java.util.List;

import com.taltevo.util.StringHelper;

/**
 * A page of fetched messages; nextPageAnchor is where the next page starts.
 */
public class FetchMessageCommandResponse {
    private List<MessageDTO> messages;
    /**
     * Boxed Long rather than long, so a response with no further page can leave it null.
     */
    private Long nextPageAnchor;

    public List<MessageDTO> getMessages() {
        return messages;
    }

    public void setMessages(List<MessageDTO> messages) {
        this.messages = messages;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }

    public void setNextPageAnchor(Long nextPageAnchor) {
        this.nextPageAnchor = nextPageAnchor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
