/*
 * Wraps one String of notice JSON; RemindNoticeSettingFragment fills it with GsonHelper.toJson of
 * the picked setting row.
 */
package com.taltevo.android.vendor.modual.remind.event;

/**
 * The notice type picked for a remind, as JSON; empty for none.
 */
public class SelectRemindNoticeEvent {
    private String remindNotice;

    public SelectRemindNoticeEvent(String remindNotice) {
        this.remindNotice = remindNotice;
    }

    public String getRemindNotice() {
        return remindNotice;
    }

    public void setRemindNotice(String remindNotice) {
        this.remindNotice = remindNotice;
    }
}
