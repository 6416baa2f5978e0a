/*
 * Holds one boxed Long remind id, possibly null, set at construction and replaceable through its
 * setter.
 */
package com.taltevo.android.vendor.modual.remind.event;

/**
 * Carries the id of a remind that was changed elsewhere.
 */
public class UpdateRemindId {
    private Long remindId;

    public UpdateRemindId(Long remindId) {
        this.remindId = remindId;
    }

    public Long getRemindId() {
        return remindId;
    }

    public void setRemindId(Long remindId) {
        this.remindId = remindId;
    }
}
