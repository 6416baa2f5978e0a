/*
 * Summary of one meeting record for a list. It holds a display title, a receive time, summary
 * text, the recorder's name, a Byte attachment flag and the record id, all read through getters.
 */
package com.taltevo.officeauto.rest.meeting.record;

public class MeetingRecordSimpleInfoDTO {

    private String showTitle;
    private Long receiveTime;
    private String summary;
    private String recorderName;
    private Byte attachmentFlag;

    public String getShowTitle() {
        return showTitle;
    }

    public Long getReceiveTime() {
        return receiveTime;
    }

    public String getSummary() {
        return summary;
    }

    public String getRecorderName() {
        return recorderName;
    }

    public Byte getAttachmentFlag() {
        return attachmentFlag;
    }

    /**
     * Declared after the getters, but it is an ordinary field like the others, and
     * getMeetingRecordId returns it.
     */
    private Long meetingRecordId;

    public Long getMeetingRecordId() {
        return meetingRecordId;
    }
}
