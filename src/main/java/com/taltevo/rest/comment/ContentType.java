/*
 * String-coded content kinds AUDIO, IMAGE and TEXT, each coded by its own name.
 */
package com.taltevo.rest.comment;

public enum ContentType {
    AUDIO("AUDIO"), IMAGE("IMAGE"), TEXT("TEXT");

    private String code;

    ContentType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public static ContentType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (ContentType item : ContentType.values()) {
            // Compares with String.equals, so matching is case-sensitive: "IMAGE" gives IMAGE, and
            // "image" gives null.
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
