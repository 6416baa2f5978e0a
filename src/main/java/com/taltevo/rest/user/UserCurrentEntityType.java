/*
 * Maps the strings COMMUNITY, ENTERPRISE and FAMILY to their constants, each code equal to its
 * constant name, with fromCode reversing getCode.
 */
package com.taltevo.rest.user;

public enum UserCurrentEntityType {
    COMMUNITY("COMMUNITY"),
    ENTERPRISE("ENTERPRISE"),
    FAMILY("FAMILY");

    private String code;

    private UserCurrentEntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static UserCurrentEntityType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (UserCurrentEntityType t : UserCurrentEntityType.values()) {
            // Case-sensitive equals, so "family" gives null rather than FAMILY.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
