/*
 * Request object for asking for leave from a meeting reservation. It carries a reason, a leave
 * type given both as a Byte code and as a name, and the reservation and organization ids.
 */
package com.taltevo.officeauto.rest.meeting;

public class AskForLeaveCommand {

    private String reason;
    private String leaveTypeName;
    private Long meetingReservationId;
    private Long organizationId;
    /**
     * leaveType and leaveTypeName are set separately, so nothing here keeps the code and the name
     * consistent. MeetingLeaveTypeDTO pairs the same two values.
     */
    private Byte leaveType;

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public void setMeetingReservationId(Long meetingReservationId) {
        this.meetingReservationId = meetingReservationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setLeaveType(Byte leaveType) {
        this.leaveType = leaveType;
    }
}
