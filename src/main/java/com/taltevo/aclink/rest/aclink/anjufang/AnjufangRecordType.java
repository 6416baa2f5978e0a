/*
 * Lists the record kinds QR, IDCARD and FACE with byte codes 0, 1 and 2, and resolves a code back
 * to its kind.
 */
package com.taltevo.aclink.rest.aclink.anjufang;

public enum AnjufangRecordType {
    QR((byte)0), IDCARD((byte)1), FACE((byte)2);

    Byte code;

    AnjufangRecordType(Byte code) {
        this.code = code;
    }

    /**
     * Scans values() in a loop. Any other code, null included, gives null.
     */
    public static AnjufangRecordType fromCode(Byte code) {
        for (AnjufangRecordType ani : AnjufangRecordType.values()) {
            if (ani.code.equals(code)) {
                return ani;
            }
        }
        return null;
    }

    public Byte getCode() {
        return code;
    }
}
