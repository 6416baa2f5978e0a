/*
 * Membership states with byte codes 0 to 3. fromCode maps a boxed code back to its state, or gives
 * null for null or any other value.
 */
package com.taltevo.rest.organization;

public enum OrganizationMemberStatus {
    ACTIVE((byte) 0), INACTIVE((byte) 1), WAITING_FOR_APPROVAL((byte) 2), WAITING_FOR_ACCEPTANCE((byte) 3);

    private byte code;

    OrganizationMemberStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static OrganizationMemberStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (OrganizationMemberStatus item : OrganizationMemberStatus.values()) {
            // The Byte is unboxed here, so this compares two byte values; the null check above
            // keeps the unboxing from throwing.
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
