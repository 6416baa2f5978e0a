/*
 * Carries one boxed Long remind id, which may be null, set in the constructor and exposed through
 * a getter and setter.
 */
package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after the user left a shared remind.
 */
public class QuitRemindEvent {
    private Long remindId;

    public QuitRemindEvent(Long remindId) {
        this.remindId = remindId;
    }

    public Long getRemindId() {
        return remindId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }
}
