/*
 * Maps a byte leave code to one of three leave kinds: 1 EVECTION, 2 HOLIDAY, 0 OTHER.
 */
package com.taltevo.officeauto.rest.meeting;

public enum MeetingLeaveType {
    EVECTION((byte) 1), HOLIDAY((byte) 2), OTHER((byte) 0);

    private byte code;

    MeetingLeaveType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Scans values() in a loop. A null or unmatched code, such as 3, returns null rather than
     * OTHER.
     */
    public static MeetingLeaveType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (MeetingLeaveType type : MeetingLeaveType.values()) {
            if (type.code == code.byteValue()) {
                return type;
            }
        }
        return null;
    }
}
