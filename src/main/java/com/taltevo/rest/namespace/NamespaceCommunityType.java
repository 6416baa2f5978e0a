package com.taltevo.rest.namespace;

public enum NamespaceCommunityType {
    COMMUNITY_MIX((byte)0),
    COMMUNITY_COMMERCIAL((byte)1),
    COMMUNITY_RESIDENTIAL((byte)2);

    private Byte code;

    private NamespaceCommunityType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static NamespaceCommunityType fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (NamespaceCommunityType t : NamespaceCommunityType.values()) {
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
