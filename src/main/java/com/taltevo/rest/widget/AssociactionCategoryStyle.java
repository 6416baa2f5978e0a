/*
 * Lists four styles with byte codes 0 to 3 and offers two lookups: fromCode(Byte) matches the
 * code, and fromCode(String) matches the constant name. Both return null for null or unmatched
 * input, so callers must handle a null result.
 */
package com.taltevo.rest.widget;

public enum AssociactionCategoryStyle {
    PURE_TEXT((byte)0),
    TEXT_WITH_BOARD((byte)1),
    TEXT_WITH_ICON((byte)2),
    TEXT_WITH_IMAGE((byte)3);

    private Byte code;

    private AssociactionCategoryStyle(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static AssociactionCategoryStyle fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        // Each constant's code is compared by value with equals: (byte)2 returns TEXT_WITH_ICON,
        // and (byte)4 returns null.
        for (AssociactionCategoryStyle t : AssociactionCategoryStyle.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }

    /**
     * The style of an item group comes as text: it is matched against the constant names, and
     * null or an unknown name gives null.
     */
    public static AssociactionCategoryStyle fromCode(String style) {
        if (style == null) {
            return null;
        }
        for (AssociactionCategoryStyle t : AssociactionCategoryStyle.values()) {
            // Matching is exact and case-sensitive, so "TEXT_WITH_ICON" gives that constant while
            // "text_with_icon" gives null. Unlike valueOf, an unknown name does not throw.
            if (t.name().equals(style)) {
                return t;
            }
        }
        return null;
    }
}
