/*
 * Has the single string-coded style TAB, and fromCode maps a code back to it.
 */
package com.taltevo.rest.launchpad;

public enum Style {
    TAB("TAB");

    private String code;

    private Style(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static Style fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (Style t : Style.values()) {
            // The match is case-sensitive: "TAB" matches, while "tab" gives null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
