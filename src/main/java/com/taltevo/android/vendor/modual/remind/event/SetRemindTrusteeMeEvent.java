/*
 * Holds no data; posting it is the whole signal.
 */
package com.taltevo.android.vendor.modual.remind.event;

/**
 * Posted after the current user's trustees changed.
 */
public class SetRemindTrusteeMeEvent {

    public SetRemindTrusteeMeEvent() {
    }
}
