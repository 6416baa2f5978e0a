/*
 * Carries the received treasure response unchanged, from whoever posts the event to the views that
 * read it through getTreasureResponse.
 */
package com.taltevo.android.user.account;

import com.taltevo.rest.user.GetUserTreasureNewResponse;

/**
 * The user's treasure (counters of the "me" tab) has been received.
 */
public class GetUserTreasureEvent {
    private final GetUserTreasureNewResponse treasureResponse;

    public GetUserTreasureEvent(GetUserTreasureNewResponse treasureResponse) {
        this.treasureResponse = treasureResponse;
    }

    public GetUserTreasureNewResponse getTreasureResponse() {
        return treasureResponse;
    }
}
