/*
 * A plain holder for a session identifier and its hotline values, read and set through getters and
 * setters.
 */
package com.taltevo.android.message.conversation;

/**
 * What is kept about a session beyond its messages (table_session_identifier_cache): for a
 * hotline session, its conversation id and whether the user is the service side.
 */
public class SessionIdentifier {
    private String identifier;
    /**
     * True when the signed-in user is the service side of the hotline; false until set.
     */
    private boolean hotLineServer;
    private String hotLineConversationId;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public boolean isHotLineServer() {
        return hotLineServer;
    }

    public void setHotLineServer(boolean hotLineServer) {
        this.hotLineServer = hotLineServer;
    }

    public String getHotLineConversationId() {
        return hotLineConversationId;
    }

    public void setHotLineConversationId(String hotLineConversationId) {
        this.hotLineConversationId = hotLineConversationId;
    }
}
