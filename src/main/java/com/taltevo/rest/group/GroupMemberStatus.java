/*
 * Defines five membership states coded 0 to 4 and stored as boxed Byte codes, with fromCode for
 * the reverse lookup.
 */
package com.taltevo.rest.group;

public enum GroupMemberStatus {
    ACTIVE((byte)0),
    INACTIVE((byte)1),
    REJECT((byte)2),
    WAITING_FOR_ACCEPTANCE((byte)3),
    WAITING_FOR_APPROVAL((byte)4);

    private Byte code;

    private GroupMemberStatus(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * A null or unknown code gives null.
     */
    public static GroupMemberStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (GroupMemberStatus t : GroupMemberStatus.values()) {
            // Byte.equals compares values, so fromCode((byte) 2) gives REJECT even when the
            // argument is a different Byte instance.
            if (t.code.equals(code)) {
                return t;
            }
        }
        return null;
    }
}
