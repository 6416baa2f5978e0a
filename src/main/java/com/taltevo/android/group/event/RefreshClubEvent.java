/*
 * Message carrying a club type and the refreshAllFragment flag. The one-argument constructor sets
 * the flag to true, so a plain RefreshClubEvent(type) asks for every list to reload.
 */
package com.taltevo.android.group.event;
import com.taltevo.rest.group.ClubType;

/**
 * The clubs of this type changed; refreshAllFragment says whether every list reloads.
 */
public class RefreshClubEvent {
    private ClubType type;
    private boolean refreshAllFragment;

    public RefreshClubEvent(ClubType type) {
        this(type, true);
    }

    public RefreshClubEvent(ClubType type, boolean refreshAllFragment) {
        this.type = type;
        this.refreshAllFragment = refreshAllFragment;
    }

    public ClubType getType() {
        return type;
    }

    public boolean isRefreshAllFragment() {
        return refreshAllFragment;
    }
}
