/*
 * Defines five club kinds with byte codes 0 to 4, plus fromCode to map a nullable Byte back to a
 * constant.
 */
package com.taltevo.rest.group;

public enum ClubType {
    NORMAL((byte) 0), GUILD((byte) 1), ACTIVITY((byte) 2), TOPIC((byte) 3), POLL((byte) 4);

    private byte code;

    ClubType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static ClubType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ClubType item : ClubType.values()) {
            // The Byte is unboxed and compared by value: fromCode((byte) 3) gives TOPIC, while 9
            // matches nothing and the loop falls through to null.
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
