/*
 * Maps channel code strings to enum constants, with fromCode acting as the reverse of getCode.
 */
package com.taltevo.rest.user;

public enum MessageChannelType {
    USER("user");

    private String code;

    private MessageChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static MessageChannelType fromCode(String code) {
        if (code == null) {
            return null;
        }
        // Linear scan with case-sensitive equals, so "user" matches USER while "USER" falls
        // through to null.
        for (MessageChannelType t : MessageChannelType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
