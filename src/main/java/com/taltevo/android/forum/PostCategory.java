/*
 * Fixed table of post kinds. fromCode finds a kind by its byte code by scanning values and returns
 * null for an unknown code, so callers must check the result.
 */
package com.taltevo.android.forum;

/**
 * What a new post is: its label, its content category and the embedded app that carries its
 * extra content (14 a poll, 3 an activity, 0 none).
 */
public enum PostCategory {
    /**
     * GENERAL and TOPIC share the label, category 1001 and the absence of an embedded app; only
     * their codes differ.
     */
    GENERAL((byte) 1, "Topic", 1001L, 0L),
    TOPIC((byte) 2, "Topic", 1001L, 0L),
    ACTIVITY((byte) 3, "Activity", 1010L, 3L),
    VOTE((byte) 4, "Poll", 1011L, 14L);

    private final byte code;
    private final String category;
    private final long contentCategoryId;
    private final long embedAppId;

    PostCategory(byte code, String category, long contentCategoryId, long embedAppId) {
        this.code = code;
        this.category = category;
        this.contentCategoryId = contentCategoryId;
        this.embedAppId = embedAppId;
    }

    public byte getCode() {
        return code;
    }

    public String getCategory() {
        return category;
    }

    public long getContentCategoryId() {
        return contentCategoryId;
    }

    public long getEmbedAppId() {
        return embedAppId;
    }

    public static PostCategory fromCode(byte code) {
        for (PostCategory category : values()) {
            // For example, fromCode((byte) 4) returns VOTE, while fromCode((byte) 0) matches
            // nothing and falls through to null.
            if (category.code == code) {
                return category;
            }
        }
        return null;
    }
}
