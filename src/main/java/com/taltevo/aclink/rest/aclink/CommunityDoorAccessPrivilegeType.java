/*
 * Holds a single privilege code, AUTH, as the string auth. fromCode compares case-sensitively with
 * equals, so Auth or null both return null.
 */
package com.taltevo.aclink.rest.aclink;

public enum CommunityDoorAccessPrivilegeType {
    AUTH("auth");

    private String code;

    CommunityDoorAccessPrivilegeType(String code) {
        this.code = code;
    }

    public static CommunityDoorAccessPrivilegeType fromCode(String code) {
        for (CommunityDoorAccessPrivilegeType t : CommunityDoorAccessPrivilegeType.values()) {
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
