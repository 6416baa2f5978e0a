/*
 * Pairs each community kind with a byte code and a fixed negative Long, and fromCode maps a
 * nullable Byte code back to the kind.
 */
package com.taltevo.rest.community;

/**
 * <ul>
 * <li>0: residential - 小区</li>
 * <li>1: commercial - 写字楼</li>
 * </ul>
 */
public enum CommunityType {
    /**
     * RESIDENTIAL holds code 0 with type -2, and COMMERCIAL holds code 1 with type -1; getType
     * returns that second value.
     */
    RESIDENTIAL((byte) 0, -2L), COMMERCIAL((byte) 1, -1L);

    private byte code;
    private Long type;

    private CommunityType(byte code, Long type) {
        this.code = code;
        this.type = type;
    }

    public byte getCode() {
        return this.code;
    }

    public Long getType() {
        return this.type;
    }

    public static CommunityType fromCode(Byte value) {
        if (value != null) {
            for (CommunityType communityType : CommunityType.values()) {
                if (value.byteValue() == communityType.getCode())
                    return communityType;
            }
        }

        return null;
    }

}
