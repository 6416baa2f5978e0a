/*
 * Holds the fixed text shown by a divider row, such as the marker between older and newer
 * messages.
 */
package com.taltevo.android.message.conversation.holder;

/**
 * The text of a divider row of a conversation.
 */
public class DividerMsg {
    private final String text;

    public DividerMsg(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
