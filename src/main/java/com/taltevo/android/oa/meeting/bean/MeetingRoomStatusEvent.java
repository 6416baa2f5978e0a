/*
 * Carries no data; only its type signals the change.
 */
package com.taltevo.android.oa.meeting.bean;

/**
 * Posted when a room's bookings changed, so the room pages reload.
 */
public class MeetingRoomStatusEvent {

    public MeetingRoomStatusEvent() {
    }
}
