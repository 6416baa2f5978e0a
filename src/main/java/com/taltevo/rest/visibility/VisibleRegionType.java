/*
 * Maps ALL to 0 and COMMUNITY to 1, the same pairs as VisibilityScope, but with a boxed Byte and a
 * reverse lookup.
 */
package com.taltevo.rest.visibility;

public enum VisibleRegionType {
    ALL((byte)0),
    COMMUNITY((byte)1);

    private Byte code;

    private VisibleRegionType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static VisibleRegionType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        // Tries each constant in declaration order: 1 gives COMMUNITY, while 2 matches nothing and
        // gives null.
        for (VisibleRegionType t : VisibleRegionType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
