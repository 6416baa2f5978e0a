/*
 * Maps embedded app ids and int codes to what a post embeds. Both lookups fall back to NONE and
 * never return null.
 */
package com.taltevo.android.forum;

/**
 * What a post embeds, from its embedded app: nothing, an activity (3), a poll (14), a link (21)
 * or an article.
 */
public enum PostEmbedViewType {
    NONE(0), ACTIVITY(1), POLL(2), LINK(3), ARTICLE(4);

    private final int code;

    PostEmbedViewType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static PostEmbedViewType fromCode(int code) {
        for (PostEmbedViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return NONE;
    }

    /** The type shown for a post with this embedded app id. */
    public static PostEmbedViewType fromEmbeddedAppId(Long appId) {
        if (appId == null) {
            return NONE;
        }
        // App ids differ from the codes. App id 3 gives ACTIVITY, whose code is 1, while app id 4
        // gives ARTICLE, whose code is also 4.
        switch (appId.intValue()) {
            case 3:
                return ACTIVITY;
            case 14:
                return POLL;
            case 21:
                return LINK;
            case 4:
                return ARTICLE;
            default:
                return NONE;
        }
    }
}
