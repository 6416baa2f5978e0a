/*
 * Maps organization and family discussion groups to the byte codes 0 and 1, and back again.
 */
package com.taltevo.rest.group.discussion_group;

public enum DiscussionGroupType {
    ORGANIZATION_DISCUSSION_GROUP((byte) 0), FAMILY_DISCUSSION_GROUP((byte) 1);

    private byte code;

    DiscussionGroupType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static DiscussionGroupType fromCode(Byte code) {
        // This check comes first because the == below unboxes code, which would throw a
        // NullPointerException on null.
        if (code == null) {
            return null;
        }
        for (DiscussionGroupType item : DiscussionGroupType.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
