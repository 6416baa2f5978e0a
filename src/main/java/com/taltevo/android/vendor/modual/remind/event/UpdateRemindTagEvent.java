/*
 * Wraps one RemindDTO; the no-argument constructor leaves it null until setRemindDTO, so readers
 * must allow for null.
 */
package com.taltevo.android.vendor.modual.remind.event;

import com.taltevo.rest.remind.RemindDTO;

/**
 * Posted after a remind's tag was changed.
 */
public class UpdateRemindTagEvent {
    private RemindDTO remindDTO;

    public UpdateRemindTagEvent() {
    }

    public UpdateRemindTagEvent(RemindDTO remindDTO) {
        this.remindDTO = remindDTO;
    }

    public RemindDTO getRemindDTO() {
        return remindDTO;
    }

    public void setRemindDTO(RemindDTO remindDTO) {
        this.remindDTO = remindDTO;
    }
}
