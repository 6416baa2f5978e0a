/*
 * Wraps one String of repeat JSON; RemindRepeatSettingFragment fills it with GsonHelper.toJson of
 * the tapped repeat type.
 */
package com.taltevo.android.vendor.modual.remind.event;

/**
 * The repeat type picked for a remind, as JSON; empty for none.
 */
public class SelectRemindRepeatEvent {
    private String remindRepeat;

    public SelectRemindRepeatEvent(String remindRepeat) {
        this.remindRepeat = remindRepeat;
    }

    public String getRemindRepeat() {
        return remindRepeat;
    }

    public void setRemindRepeat(String remindRepeat) {
        this.remindRepeat = remindRepeat;
    }
}
