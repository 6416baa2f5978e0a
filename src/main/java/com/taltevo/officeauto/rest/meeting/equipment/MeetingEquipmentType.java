/*
 * Equipment origin code: 1 for SYSTEM and 2 for CUSTOMER.
 */
package com.taltevo.officeauto.rest.meeting.equipment;

public enum MeetingEquipmentType {
    SYSTEM((byte) 1), CUSTOMER((byte) 2);

    private byte code;

    MeetingEquipmentType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Linear match on the unboxed code. Null, or any code other than 1 and 2 (including 0),
     * returns null.
     */
    public static MeetingEquipmentType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (MeetingEquipmentType type : MeetingEquipmentType.values()) {
            if (type.code == code.byteValue()) {
                return type;
            }
        }
        return null;
    }
}
