/*
 * Five constants naming session kinds; callers compare or switch on them, and declaration order
 * fixes each constant's ordinal().
 */
package com.taltevo.android.sdk.message.core.client;

/**
 * The kinds of message session: user to user, user to user within a context (e.g. a hotline
 * conversation), a user writing to a group, a group's own session, and a session between two groups.
 */
public enum MessageSessionType {
    U2U_SESSION,
    U2U_CONTEXT_SESSION,
    U2G_SESSION,
    GROUP_SESSION,
    G2G_SESSION
}
