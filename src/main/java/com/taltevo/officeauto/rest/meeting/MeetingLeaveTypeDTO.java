/*
 * Read-only pair of a leave type's display name and its Byte code.
 */
package com.taltevo.officeauto.rest.meeting;

public class MeetingLeaveTypeDTO {

    private String name;
    private Byte leaveType;

    public String getName() {
        return name;
    }

    public Byte getLeaveType() {
        return leaveType;
    }
}
