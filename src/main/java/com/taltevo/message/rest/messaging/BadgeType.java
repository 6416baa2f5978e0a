/*
 * The two badge styles, each paired with the integer code that names it.
 */
package com.taltevo.message.rest.messaging;

/**
 * How a badge is drawn: with its count (0) or as a plain spot (1).
 */
public enum BadgeType {
    NUMBER_TYPE(0), SPOT_TYPE(1);

    private Integer code;

    BadgeType(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }

    public static BadgeType fromCode(Integer code) {
        for (BadgeType t : values()) {
            // code is never null, so a null argument matches nothing. fromCode(1) gives SPOT_TYPE,
            // and an unknown code gives null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
