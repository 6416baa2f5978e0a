/*
 * Maps the integer codes stored in CommentDTOWrapper to body layouts. fromCode checks the values
 * in order and turns any unknown code into UNSUPPORT, so it never returns null.
 */
package com.taltevo.android.comment;

/**
 * What a comment's body shows: text, one picture, one voice clip, text with either, nothing, or a
 * form this version can't show.
 */
public enum CommentViewType {
    NONE(0), TXT(1), IMG(2), TXT_IMG(3), AUDIO(4), TXT_AUDIO(5), UNSUPPORT(6);

    private int code;

    CommentViewType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static CommentViewType fromCode(int code) {
        for (CommentViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return UNSUPPORT;
    }
}
