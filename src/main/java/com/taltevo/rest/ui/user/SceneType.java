/*
 * Fixed set of scene kinds. Each constant carries a string code spelled exactly like its own name,
 * and a lookup maps a code back to its constant.
 */
package com.taltevo.rest.ui.user;

public enum SceneType {
    DEFAULT("DEFAULT"), FAMILY("FAMILY"), PM_ADMIN("PM_ADMIN"), PARK_TOURIST("PARK_TOURIST"), ENTERPRISE("ENTERPRISE"), ENTERPRISE_NOAUTH("ENTERPRISE_NOAUTH");

    private String code;

    SceneType(String code) {
        this.code = code;
    }

    /**
     * Matching is exact and case-sensitive, so "family" gives null just as null or an unknown code
     * does; it never throws.
     */
    public static SceneType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (SceneType item : SceneType.values()) {
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
