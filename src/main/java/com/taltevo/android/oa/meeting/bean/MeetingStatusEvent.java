/*
 * Has no fields; receiving one of these is the whole message.
 */
package com.taltevo.android.oa.meeting.bean;

/**
 * Posted when a meeting was created, edited, cancelled or ended, so every meeting list reloads.
 */
public class MeetingStatusEvent {

    public MeetingStatusEvent() {
    }
}
