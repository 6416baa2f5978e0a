/*
 * Ways a client can open a target, coded 0 to 3. fromCode scans values() for a matching boxed
 * code.
 */
package com.taltevo.rest.portal;

public enum ClientHandlerType {
    INSIDE_URL((byte)0),
    NATIVE((byte)1),
    OFFLINE_PACKAGE((byte)2),
    OUTSIDE_URL((byte)3);

    private Byte code;

    private ClientHandlerType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static ClientHandlerType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (ClientHandlerType t : ClientHandlerType.values()) {
            // Byte.equals compares values, so 3 maps to OUTSIDE_URL, while 4 matches nothing and
            // leaves null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
