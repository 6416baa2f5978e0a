/*
 * Holds one conversation's unsent text, keyed by its session identifier, with a no-arg constructor
 * plus setters for building it field by field and a full constructor for making it at once.
 */
package com.taltevo.android.message.conversation;

/**
 * The unsent text of a conversation (table_conversation_edit_cache) and when it was typed.
 */
public class ConversationDraft {
    private String identifier;
    private String text;
    private long time;

    public ConversationDraft() {
    }

    public ConversationDraft(String identifier, String text, long time) {
        this.identifier = identifier;
        this.text = text;
        this.time = time;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
