/*
 * Defines four group kinds whose string codes match their constant names, with fromCode for the
 * reverse lookup.
 */
package com.taltevo.rest.group;

public enum GroupDiscriminator {
    ENTERPRISE("ENTERPRISE"), GROUP("GROUP"), FAMILY("FAMILY"), COMMUNITY_BULLETIN("COMMUNITY_BULLETIN");

    private String code;

    GroupDiscriminator(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static GroupDiscriminator fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (GroupDiscriminator item : GroupDiscriminator.values()) {
            // code was checked for null above, so calling equals on it cannot throw. Matching is
            // case-sensitive, so "Enterprise" gives null.
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
