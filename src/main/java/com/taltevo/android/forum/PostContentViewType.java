/*
 * Maps int codes to layouts. fromCode scans the values and turns any unknown code into UNSUPPORT
 * (7) instead of null.
 */
package com.taltevo.android.forum;

/**
 * How a post's own content is laid out: text, one or several pictures, both, or a repair task's
 * text with pictures.
 */
public enum PostContentViewType {
    /**
     * Post.contentViewTypeOf never produces UNSUPPORT; it comes only from fromCode.
     */
    NONE(0), TXT(1), IMG(2), IMGS(3), TXT_IMG(4), TXT_IMGS(5), TXT_REPAIR_IMGS(6), UNSUPPORT(7);

    private final int code;

    PostContentViewType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static PostContentViewType fromCode(int code) {
        for (PostContentViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNSUPPORT;
    }
}
