/*
 * Wraps one RemindDTO; with the no-argument constructor it stays null until setRemindDTO is
 * called, so readers must allow for null.
 */
package com.taltevo.android.vendor.modual.remind.event;

import com.taltevo.rest.remind.RemindDTO;

/**
 * Posted after a remind's shared members were changed.
 */
public class UpdateRemindSharedMembersEvent {
    private RemindDTO remindDTO;

    public UpdateRemindSharedMembersEvent() {
    }

    public UpdateRemindSharedMembersEvent(RemindDTO remindDTO) {
        this.remindDTO = remindDTO;
    }

    public RemindDTO getRemindDTO() {
        return remindDTO;
    }

    public void setRemindDTO(RemindDTO remindDTO) {
        this.remindDTO = remindDTO;
    }
}
