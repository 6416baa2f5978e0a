/*
 * Maps seven layout kinds to the Byte codes 0 to 6 in declaration order, and back again through
 * fromCode.
 */
package com.taltevo.rest.launchpadbase;

public enum LayoutType {
    COMMUNITY((byte)0),
    COMMUNITY_TRANSFER((byte)1),
    NAV_LUCENCY((byte)2),
    NAV_OPAQUE((byte)3),
    NAV_STATIC((byte)4),
    TAB((byte)5),
    WORKPLATFORM((byte)6);

    private Byte code;

    private LayoutType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static LayoutType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (LayoutType t : LayoutType.values()) {
            // Codes are matched by value: fromCode((byte) 5) gives TAB, while 7 or any negative
            // code gives null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
