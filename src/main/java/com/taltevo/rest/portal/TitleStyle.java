/*
 * Title layouts coded 0 to 2. fromCode maps a boxed code back to its constant.
 */
package com.taltevo.rest.portal;

public enum TitleStyle {
    LEFT_FOUR((byte)0),
    LEFT_ONE((byte)1),
    LEFT_TWO((byte)2);

    private Byte code;

    private TitleStyle(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static TitleStyle fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (TitleStyle t : TitleStyle.values()) {
            // Matching is by value through Byte.equals, so 2 gives LEFT_TWO and 3 gives null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
