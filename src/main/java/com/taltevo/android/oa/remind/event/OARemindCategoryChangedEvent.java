/*
 * Carries no data; it only tells subscribers a change happened.
 */
package com.taltevo.android.oa.remind.event;

/**
 * Posted after the OA remind categories were added, renamed, deleted or sorted.
 */
public class OARemindCategoryChangedEvent {

    public OARemindCategoryChangedEvent() {
    }
}
