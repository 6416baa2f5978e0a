/*
 * Wraps one RemindDTO; with the no-argument constructor it stays null until setRemindDTO, so
 * readers must allow for null.
 */
package com.taltevo.android.vendor.modual.remind.event;

import com.taltevo.rest.remind.RemindDTO;

/**
 * Posted after a remind's notice type was changed.
 */
public class UpdateRemindNoticeTypeEvent {
    private RemindDTO remindDTO;

    public UpdateRemindNoticeTypeEvent() {
    }

    public UpdateRemindNoticeTypeEvent(RemindDTO remindDTO) {
        this.remindDTO = remindDTO;
    }

    public RemindDTO getRemindDTO() {
        return remindDTO;
    }

    public void setRemindDTO(RemindDTO remindDTO) {
        this.remindDTO = remindDTO;
    }
}
