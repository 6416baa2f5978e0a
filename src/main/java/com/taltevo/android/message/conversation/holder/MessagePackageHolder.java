/*
 * Base of the per-kind row drawers. It holds the Conversation the rows belong to, from which it
 * takes the Context, and an optional top spacing.
 */
package com.taltevo.android.message.conversation.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.taltevo.android.message.conversation.Conversation;

/**
 * Draws one kind of conversation row. marginTop, when set, is the top padding of the row.
 */
public abstract class MessagePackageHolder {
    protected final Conversation conversation;
    /**
     * Null means no top padding has been set for the row.
     */
    protected Integer marginTop;

    public MessagePackageHolder(Conversation conversation) {
        this.conversation = conversation;
    }

    protected Context getContext() {
        return conversation.getContext();
    }

    protected Conversation getConversation() {
        return conversation;
    }

    public void setMarginTop(Integer marginTop) {
        this.marginTop = marginTop;
    }

    /** The row for the data, reusing convertView when given (made by this holder). */
    public abstract View render(Object object, View convertView, ViewGroup parent);

    /** Whether the row is a message (not a time hint or divider). */
    public boolean isContent() {
        // Defaults to false so hint and divider holders need no override; message holders return
        // true.
        return false;
    }
}
