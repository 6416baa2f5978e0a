/*
 * Wraps one String, the picked tag as JSON, passed in at construction; nothing here parses or
 * checks it, so a null or empty value reaches subscribers as given.
 */
package com.taltevo.android.vendor.modual.remind.event;

/**
 * The remind tag picked for a remind, as the tag DTO in JSON; empty for none.
 */
public class SelectRemindCategoryEvent {
    private String remindCategory;

    public SelectRemindCategoryEvent(String remindCategory) {
        this.remindCategory = remindCategory;
    }

    public String getRemindCategory() {
        return remindCategory;
    }

    public void setRemindCategory(String remindCategory) {
        this.remindCategory = remindCategory;
    }
}
