/*
 * Names the content kinds of a post, TEXT and IMAGE, each coded by its own name.
 */
package com.taltevo.rest.forum;

public enum PostContentType {
    TEXT("TEXT"), IMAGE("IMAGE");

    private String code;

    PostContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Case-sensitive scan, so null or unmatched text such as "text" gives null instead of the
     * exception valueOf would throw.
     */
    public static PostContentType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (PostContentType item : PostContentType.values()) {
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
