/*
 * Message carrying only the club type whose member list changed, fixed in the constructor.
 */
package com.taltevo.android.group.event;
import com.taltevo.rest.group.ClubType;

/**
 * The member list of a club of this type changed.
 */
public class RefreshClubMemberEvent {
    private ClubType type;

    public RefreshClubMemberEvent(ClubType type) {
        this.type = type;
    }

    public ClubType getType() {
        return type;
    }}
