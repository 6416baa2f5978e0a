/*
 * Carries a list of ConversationDTO entries and a Long nextPageAnchor, both read-only and null
 * until filled.
 */
package com.taltevo.rest.servicehotline;

import java.util.List;

public class ListConversationsResponse {
    private List<ConversationDTO> conversations;
    private Long nextPageAnchor;

    public List<ConversationDTO> getConversations() {
        return conversations;
    }

    public Long getNextPageAnchor() {
        return nextPageAnchor;
    }
}
