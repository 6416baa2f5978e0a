/*
 * A mutable row model for the attendee page. All fields start null or false and are filled only
 * through setters; nothing checks their values.
 */
package com.taltevo.android.oa.meeting.bean;

/**
 * One person on the attendee page: contact ids, name and avatar, and whether the row is ticked.
 */
public class OAMeetingAttendee {
    /**
     * Boxed, so either id can be null; compare them with equals.
     */
    private Long detailId;
    private Long targetId;
    private String userName;
    private String avatar;
    /**
     * Defaults to false, so a new attendee starts unticked.
     */
    private boolean checked;

    public Long getDetailId() {
        return detailId;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public Long getTargetId() {
        return targetId;
    }

    public void setTargetId(Long targetId) {
        this.targetId = targetId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
