/*
 * Gives each constant a string code equal to its name; fromCode matches exactly and
 * case-sensitively, so a lower-case "news" finds nothing.
 */
package com.taltevo.rest.search;

public enum SearchContentType {
    ALL("ALL"),
    NEWS("NEWS");

    private String code;

    private SearchContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static SearchContentType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (SearchContentType t : SearchContentType.values()) {
            // t.code never throws here, since every constant is built with a non-null literal.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
