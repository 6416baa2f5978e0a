/*
 * Names the kinds of map search content, organizations, buildings and shops, by string codes equal
 * to the constant names.
 */
package com.taltevo.rest.community_map;

public enum CommunityMapSearchContentType {
    ORGANIZATION("ORGANIZATION"), BUILDING("BUILDING"), SHOP("SHOP");

    private String code;

    CommunityMapSearchContentType(String code) {
        this.code = code;
    }

    public static CommunityMapSearchContentType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (CommunityMapSearchContentType item : CommunityMapSearchContentType.values()) {
            // Matching is exact and case-sensitive, so "BUILDING" gives BUILDING and "building"
            // gives null. Unlike valueOf, an unknown code returns null instead of throwing.
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }

    public String getCode() {
        return code;
    }
}
