/*
 * Maps the byte codes 0, 1 and 2 to the three sources and back; fromCode is lenient, e.g. (byte) 2
 * gives PC_TYPE, while 5 or null gives ALL_TYPE.
 */
package com.taltevo.android.scan.upload;

/**
 * Where files of an upload may come from: the phone, a computer (by scan), or both.
 */
public enum UploadSupportType {
    ALL_TYPE((byte) 0),
    PHONE_TYPE((byte) 1),
    PC_TYPE((byte) 2);

    private final byte type;

    UploadSupportType(byte type) {
        this.type = type;
    }

    public byte getType() {
        return type;
    }

    /**
     * The type with this code; ALL_TYPE for a null or unknown code.
     */
    public static UploadSupportType fromCode(Byte code) {
        if (code != null) {
            for (UploadSupportType t : values()) {
                if (t.type == code) {
                    return t;
                }
            }
        }
        return ALL_TYPE;
    }
}
