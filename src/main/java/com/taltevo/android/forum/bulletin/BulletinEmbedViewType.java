/*
 * Maps a bulletin's embedded app id to an embed kind and converts the kind to and from an int
 * code.
 */
package com.taltevo.android.forum.bulletin;

/**
 * What a bulletin embeds: nothing, or a link (embedded app 21).
 */
public enum BulletinEmbedViewType {
    NONE(0), LINK(1);

    private final int code;

    BulletinEmbedViewType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static BulletinEmbedViewType fromCode(int code) {
        for (BulletinEmbedViewType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        // An unknown code falls back to NONE, so a stored value out of range shows no embed
        // instead of failing.
        return NONE;
    }

    public static BulletinEmbedViewType fromEmbeddedAppId(Long appId) {
        // A null id, or any id other than 21, gives NONE.
        return appId != null && appId == 21L ? LINK : NONE;
    }
}
