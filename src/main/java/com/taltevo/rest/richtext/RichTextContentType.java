/*
 * Maps two constants to string codes equal to their own names and looks a code up by exact,
 * case-sensitive match, so "link" or null both return null.
 */
package com.taltevo.rest.richtext;

public enum RichTextContentType {
    RICHTEXT("RICHTEXT"), LINK("LINK");

    private String code;

    RichTextContentType(String code) {
        this.code = code;
    }

    public static RichTextContentType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (RichTextContentType item : RichTextContentType.values()) {
            if (code.equals(item.code)) {
                return item;
            }
        }
        return null;
    }
}
