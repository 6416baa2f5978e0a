/*
 * Event carrying the id of a launchpad layout the user changed, so that layout is reloaded.
 */
package com.taltevo.android.modual.standardlaunchpad.layoutmanagement.event;

/**
 * Posted after the user changed the layout of a launchpad, so that launchpad reloads it.
 */
public class RefreshLaunchpadLayoutEvent {
    public Long layoutId;

    public RefreshLaunchpadLayoutEvent(Long layoutId) {
        this.layoutId = layoutId;
    }
}
