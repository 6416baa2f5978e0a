/*
 * Immutable pair of layout and group ids, both boxed and possibly null, naming the launchpad group
 * whose blocks must reload; read through the getters.
 */
package com.taltevo.android.events.launchpad;

/**
 * Posted when the user changed the apps of a launchpad group (app management); the blocks of that
 * group reload.
 */
public class StandardLaunchpadUpdateEvent {

    private final Long layoutId;
    private final Long groupId;

    public StandardLaunchpadUpdateEvent(Long layoutId, Long groupId) {
        this.layoutId = layoutId;
        this.groupId = groupId;
    }

    public Long getLayoutId() {
        return layoutId;
    }

    public Long getGroupId() {
        return groupId;
    }
}
