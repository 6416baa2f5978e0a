/*
 * Wraps one RemindDTO; the no-argument constructor leaves it null until setRemindDTO is called, so
 * subscribers must allow for a null remind.
 */
package com.taltevo.android.vendor.modual.remind.event;

import com.taltevo.rest.remind.RemindDTO;

/**
 * Posted after a remind was changed; carries the remind as the server returned it.
 */
public class UpdateRemindEvent {
    private RemindDTO remindDTO;

    public UpdateRemindEvent() {
    }

    public UpdateRemindEvent(RemindDTO remindDTO) {
        this.remindDTO = remindDTO;
    }

    public RemindDTO getRemindDTO() {
        return remindDTO;
    }

    public void setRemindDTO(RemindDTO remindDTO) {
        this.remindDTO = remindDTO;
    }
}
