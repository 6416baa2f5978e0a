/*
 * Message carrying just a club type, set by the constructor and read back through getType.
 */
package com.taltevo.android.group.event;
import com.taltevo.rest.group.ClubType;

/**
 * Asks the member screens of this club type to close.
 */
public class FinishMemberEvent {
    private ClubType type;

    public FinishMemberEvent(ClubType type) {
        this.type = type;
    }

    public ClubType getType() {
        return type;
    }}
