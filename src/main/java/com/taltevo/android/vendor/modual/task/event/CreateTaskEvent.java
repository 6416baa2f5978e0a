/*
 * Holds a single flag fixed at construction, which is never changed afterwards.
 */
package com.taltevo.android.vendor.modual.task.event;

/**
 * Posted when a task was created; self tells whether the current user processes it.
 */
public class CreateTaskEvent {
    private boolean self;

    public CreateTaskEvent(boolean self) {
        this.self = self;
    }

    public boolean isSelf() {
        return self;
    }
}
