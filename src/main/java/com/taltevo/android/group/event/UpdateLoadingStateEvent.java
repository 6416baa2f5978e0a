/*
 * Message carrying only the club type of the list that finished loading, set in the constructor.
 */
package com.taltevo.android.group.event;
import com.taltevo.rest.group.ClubType;

/**
 * A club list of this type has finished its first load.
 */
public class UpdateLoadingStateEvent {
    private ClubType type;

    public UpdateLoadingStateEvent(ClubType type) {
        this.type = type;
    }

    public ClubType getType() {
        return type;
    }}
