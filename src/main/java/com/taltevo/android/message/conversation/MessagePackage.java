/*
 * Pairs a row type with its payload, both fixed at construction; ConversationAdapter picks the
 * holder and view type from getType and passes getData to that holder.
 */
package com.taltevo.android.message.conversation;

import com.taltevo.android.message.conversation.holder.MessageHolderType;

/**
 * One row of a conversation list: what kind of row (MessageHolderType) and what it shows (a
 * GeneralMsg, a DividerMsg or a time).
 */
public class MessagePackage {
    private final MessageHolderType type;
    private final Object data;

    public MessagePackage(MessageHolderType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public MessageHolderType getType() {
        return type;
    }

    public Object getData() {
        return data;
    }
}
