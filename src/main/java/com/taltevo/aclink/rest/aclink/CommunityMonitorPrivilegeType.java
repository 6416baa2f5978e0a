/*
 * Maps MONITOR and EXCEPTION to the strings monitor and exception. fromCode matches exactly and
 * case-sensitively, and returns null for a null, differently cased or unknown code.
 */
package com.taltevo.aclink.rest.aclink;

public enum CommunityMonitorPrivilegeType {
    MONITOR("monitor"), EXCEPTION("exception");

    private String code;

    CommunityMonitorPrivilegeType(String code) {
        this.code = code;
    }

    public static CommunityMonitorPrivilegeType fromCode(String code) {
        for (CommunityMonitorPrivilegeType t : CommunityMonitorPrivilegeType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }
}
