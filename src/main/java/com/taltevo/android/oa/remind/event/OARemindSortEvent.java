/*
 * Carries no data; it only signals that a re-sort happened.
 */
package com.taltevo.android.oa.remind.event;

/**
 * Posted after the OA reminds were sorted.
 */
public class OARemindSortEvent {

    public OARemindSortEvent() {
    }
}
