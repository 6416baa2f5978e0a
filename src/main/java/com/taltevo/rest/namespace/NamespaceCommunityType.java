/*
 * Lists three community types, each with a String code equal to its constant name; fromCode maps a
 * code string back to its constant.
 */
package com.taltevo.rest.namespace;

public enum NamespaceCommunityType {
    COMMUNITY_MIX("COMMUNITY_MIX"),
    COMMUNITY_COMMERCIAL("COMMUNITY_COMMERCIAL"),
    COMMUNITY_RESIDENTIAL("COMMUNITY_RESIDENTIAL");

    private String code;

    private NamespaceCommunityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static NamespaceCommunityType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (NamespaceCommunityType t : NamespaceCommunityType.values()) {
            // The match is exact and case-sensitive, so "community_mix" finds nothing and falls
            // through to null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
