/*
 * Summary of one meeting for a dashboard view. It holds a subject, a mark label with its color,
 * the meeting room name, content text and an id. Every field has a getter and a setter, and
 * toString turns the object into JSON through StringHelper.
 */
package com.taltevo.officeauto.rest.meeting;

import com.taltevo.util.StringHelper;

public class MeetingDashboardDTO {
    private String subject;
    /**
     * markLabel and markColor are independent strings, and nothing here checks the color's format.
     */
    private String markLabel;
    private String markColor;
    private String meetingRoomName;
    private String content;
    private Long id;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMarkLabel() {
        return markLabel;
    }

    public void setMarkLabel(String markLabel) {
        this.markLabel = markLabel;
    }

    public String getMarkColor() {
        return markColor;
    }

    public void setMarkColor(String markColor) {
        this.markColor = markColor;
    }

    public String getMeetingRoomName() {
        return meetingRoomName;
    }

    public void setMeetingRoomName(String meetingRoomName) {
        this.meetingRoomName = meetingRoomName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // The output includes the content text, so long content produces a long string wherever
        // toString is called.
        return StringHelper.toJsonString(this);
    }
}
