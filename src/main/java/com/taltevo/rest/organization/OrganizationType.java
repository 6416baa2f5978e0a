/*
 * Two organization kinds whose codes equal their constant names. fromCode walks values() in
 * declaration order and returns the first exact match.
 */
package com.taltevo.rest.organization;

public enum OrganizationType {
    ENTERPRISE("ENTERPRISE"),
    PM("PM");

    private String code;

    private OrganizationType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static OrganizationType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (OrganizationType t : OrganizationType.values()) {
            // The match is case-sensitive: "PM" maps to PM, while "pm" falls through to null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
