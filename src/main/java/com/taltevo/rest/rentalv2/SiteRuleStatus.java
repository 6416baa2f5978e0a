/*
 * Site rule states with byte codes 0 to 4: OPEN, CLOSE, MANUAL_CLOSE, EARLY and LATE.
 */
package com.taltevo.rest.rentalv2;

public enum SiteRuleStatus {
    OPEN((byte) 0), CLOSE((byte) 1), MANUAL_CLOSE((byte) 2), EARLY((byte) 3), LATE((byte) 4);

    private byte code;

    SiteRuleStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Same lookup as RentalType.fromCode. Null or an unknown code such as 7 gives null, and 3
     * gives EARLY.
     */
    public static SiteRuleStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (SiteRuleStatus item : SiteRuleStatus.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
