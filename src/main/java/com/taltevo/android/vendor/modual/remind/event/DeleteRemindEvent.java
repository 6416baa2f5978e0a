/*
 * Carries one boxed Long remind id, which may be null, set in the constructor and exposed through
 * a getter and setter.
 */
package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after a remind was deleted.
 */
public class DeleteRemindEvent {
    private Long remindId;

    public DeleteRemindEvent(Long remindId) {
        this.remindId = remindId;
    }

    public Long getRemindId() {
        return remindId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }
}
