/*
 * Immutable message carrying a club type and whether that type's launchpad is empty; both fields
 * are set once in the constructor and only read back.
 */
package com.taltevo.android.group.event;
import com.taltevo.rest.group.ClubType;

/**
 * Whether the club launchpad of this type is empty (then the list of all clubs is shown).
 */
public class ClubLaunchpadShowEvent {
    private ClubType type;
    private boolean empty;

    public ClubLaunchpadShowEvent(ClubType type, boolean empty) {
        this.type = type;
        this.empty = empty;
    }

    public ClubType getType() {
        return type;
    }

    public boolean isEmpty() {
        return empty;
    }
}
