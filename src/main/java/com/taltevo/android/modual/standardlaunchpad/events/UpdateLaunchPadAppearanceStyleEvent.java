/*
 * Event carrying a launchpad layout id and the appearance style value that applies to it.
 */
package com.taltevo.android.modual.standardlaunchpad.events;

/**
 * Posted when the appearance style of the launchpad with the given layout id is known.
 */
public class UpdateLaunchPadAppearanceStyleEvent {
    public Long layoutId;
    public int appearanceStyle;

    public UpdateLaunchPadAppearanceStyleEvent(Long layoutId, int appearanceStyle) {
        this.layoutId = layoutId;
        this.appearanceStyle = appearanceStyle;
    }
}
