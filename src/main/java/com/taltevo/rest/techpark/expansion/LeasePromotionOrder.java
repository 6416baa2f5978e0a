/*
 * Two ordering kinds with byte codes 0 and 1, plus fromType as the reverse lookup.
 */
package com.taltevo.rest.techpark.expansion;

public enum LeasePromotionOrder {
    PARK_INTRODUCE((byte) 0), LEASE_PROMOTION((byte) 1);

    private byte code;

    LeasePromotionOrder(byte code) {
        this.code = code;
    }

    public static LeasePromotionOrder fromType(Byte code) {
        if (code == null) {
            return null;
        }
        for (LeasePromotionOrder item : LeasePromotionOrder.values()) {
            // The Byte is unboxed for this compare, hence the null check above; fromType((byte) 1)
            // gives LEASE_PROMOTION, while 2 gives null.
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
