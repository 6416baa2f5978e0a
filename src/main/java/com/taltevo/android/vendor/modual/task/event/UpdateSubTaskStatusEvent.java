/*
 * The parent id is a boxed Long, so it may be null; it is kept as given.
 */
package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted when a sub-task changed; the detail of its parent task reloads.
 */
public class UpdateSubTaskStatusEvent {
    private Long parentId;

    public UpdateSubTaskStatusEvent(Long parentId) {
        this.parentId = parentId;
    }

    public Long getParentId() {
        return parentId;
    }
}
