/*
 * Attendance status codes: 100 ATTEND, 101 LATE, 102 ABSENT, 103 ASK_FOR_LEAVE. All of these fit
 * in a signed byte.
 */
package com.taltevo.officeauto.rest.meeting.reservation;

public enum MeetingAttendStatusType {
    ATTEND((byte)100), LATE((byte)101), ABSENT((byte)102), ASK_FOR_LEAVE((byte)103);

    private byte code;

    MeetingAttendStatusType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Linear match on the unboxed code. Null, or a code outside 100 to 103, returns null.
     */
    public static MeetingAttendStatusType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (MeetingAttendStatusType type : MeetingAttendStatusType.values()) {
            if (type.code == code.byteValue()) {
                return type;
            }
        }
        return null;
    }
}
