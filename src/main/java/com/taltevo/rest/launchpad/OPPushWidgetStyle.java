/*
 * Has a single style, the forum infinite scroll view, coded as the Byte 0, and fromCode maps codes
 * back to it.
 */
package com.taltevo.rest.launchpad;

public enum OPPushWidgetStyle {
    FORUM_INFINITE_SCROLL_VIEW((byte)0);

    private Byte code;

    private OPPushWidgetStyle(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static OPPushWidgetStyle fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (OPPushWidgetStyle t : OPPushWidgetStyle.values()) {
            // Only 0 matches, so fromCode((byte) 0) gives FORUM_INFINITE_SCROLL_VIEW and any other
            // code gives null.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
