/*
 * Enumerates the row kinds that a conversation list distinguishes, from which each row's holder is
 * chosen.
 */
package com.taltevo.android.message.conversation.holder;

/**
 * The kinds of rows of a conversation: a time hint, the "older messages" divider, a text message,
 * a picture, a voice clip, a link card, or a message this version can't show.
 */
public enum MessageHolderType {
    TIME_HINT, HISTORY_DIVIDER, TEXT, IMAGE, AUDIO, LINK, UNSUPPORT
}
