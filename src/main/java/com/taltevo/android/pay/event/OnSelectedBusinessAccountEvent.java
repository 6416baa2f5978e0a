/*
 * Immutable carrier of the chosen account's commit token, from the picker to whichever code
 * completes the payment.
 */
package com.taltevo.android.pay.event;

/**
 * Posted when the user picked the business account to pay from, with its commit token.
 */
public class OnSelectedBusinessAccountEvent {

    private final String userCommitToken;

    public OnSelectedBusinessAccountEvent(String userCommitToken) {
        this.userCommitToken = userCommitToken;
    }

    public String getUserCommitToken() {
        return userCommitToken;
    }
}
