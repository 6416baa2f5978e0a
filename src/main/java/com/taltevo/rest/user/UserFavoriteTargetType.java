/*
 * Maps the strings ACTIVITY, POLL and TOPIC to their constants, with fromCode reversing getCode.
 */
package com.taltevo.rest.user;

public enum UserFavoriteTargetType {
    ACTIVITY("ACTIVITY"),
    POLL("POLL"),
    TOPIC("TOPIC");

    private String code;

    private UserFavoriteTargetType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static UserFavoriteTargetType fromCode(String code) {
        if (code == null) {
            return null;
        }
        // Linear case-sensitive scan: "TOPIC" returns TOPIC, while "topic" falls through to null.
        for (UserFavoriteTargetType t : UserFavoriteTargetType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
