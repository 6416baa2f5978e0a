/*
 * Bean with a getter and setter for each of its five fields and no other logic; a caller fills it
 * and the popup reads the same values back.
 */
package com.taltevo.android.oa.meeting.bean;

/**
 * What the room time popup queries: the room, the day and the meeting being edited.
 */
public class OAMeetingRoomTimeSelectParameter {
    private Long organizationId;
    private Long meetingRoomId;
    /**
     * Held alongside the id; nothing here checks that the name and the id belong together.
     */
    private String meetingRoomName;
    private Long meetingReservationId;
    /**
     * Primitive long, so it reads 0 when never set, while the boxed ids read null.
     */
    private long startTimes;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(Long meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public String getMeetingRoomName() {
        return meetingRoomName;
    }

    public void setMeetingRoomName(String meetingRoomName) {
        this.meetingRoomName = meetingRoomName;
    }

    public Long getMeetingReservationId() {
        return meetingReservationId;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public long getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(long startTimes) {
        this.startTimes = startTimes;
    }
}
