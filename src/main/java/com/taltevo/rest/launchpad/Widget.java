/*
 * Names the launch pad widget kinds, each coded by a string equal to its constant name, and
 * fromCode maps a code back to its constant.
 */
package com.taltevo.rest.launchpad;

public enum Widget {
    CARDEXTENSION("CARDEXTENSION"),
    NEWS_FLASH("NEWS_FLASH"),
    OPPUSH("OPPUSH");

    private String code;

    private Widget(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static Widget fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (Widget t : Widget.values()) {
            // Only an exact match counts: "NEWS_FLASH" gives NEWS_FLASH, while "news_flash" gives
            // null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
