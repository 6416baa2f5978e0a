/*
 * Maps each channel kind to the text code carried in a message channel's type field, and maps the
 * code back.
 */
package com.taltevo.message.rest.messaging;

/**
 * The kind of party on a message channel: a user or a group.
 */
public enum ChannelType {
    USER("user"),
    GROUP("group");

    private String code;

    private ChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Searches the two constants for an exact, case-sensitive match, so "User" does not match
     * USER; a null or unknown code returns null rather than throwing.
     */
    public static ChannelType fromCode(String code) {
        if (code == null) {
            return null;
        }
        for (ChannelType t : ChannelType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
