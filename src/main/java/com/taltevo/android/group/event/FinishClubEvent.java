/*
 * Message whose only content is the club type, fixed at construction and read through getType.
 */
package com.taltevo.android.group.event;
import com.taltevo.rest.group.ClubType;

/**
 * Asks every open screen of this club type to close (the club was left or deleted).
 */
public class FinishClubEvent {
    private ClubType type;

    public FinishClubEvent(ClubType type) {
        this.type = type;
    }

    public ClubType getType() {
        return type;
    }}
