/*
 * Event carrying a layout id and whether pull-to-refresh should be enabled for the launchpad
 * showing that layout.
 */
package com.taltevo.android.modual.standardlaunchpad.events;

/**
 * Tells the launchpad page with the given layout whether pull-to-refresh may be used.
 */
public class ConfigLaunchPadRefreshEvent {
    public Long layoutId;
    public boolean refreshEnable;

    public ConfigLaunchPadRefreshEvent(Long layoutId, boolean refreshEnable) {
        this.layoutId = layoutId;
        this.refreshEnable = refreshEnable;
    }
}
