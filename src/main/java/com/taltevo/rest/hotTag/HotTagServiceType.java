/*
 * Names the hot tag services, each coded by a string equal to its constant name, and fromCode maps
 * a code back to its constant.
 */
package com.taltevo.rest.hotTag;

public enum HotTagServiceType {
    ACTIVITY("ACTIVITY"),
    POLL("POLL"),
    TOPIC("TOPIC");

    private String code;

    private HotTagServiceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static HotTagServiceType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (HotTagServiceType t : HotTagServiceType.values()) {
            // The match is exact and case-sensitive: fromCode("POLL") gives POLL, while
            // fromCode("poll") gives null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
