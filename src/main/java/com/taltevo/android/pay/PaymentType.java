/*
 * Maps the pay server's integer codes 1 to 8 to named types, with fromCode as the reverse lookup.
 */
package com.taltevo.android.pay;

/**
 * The payment types of the pay server, by their codes.
 */
public enum PaymentType {
    WECHAT(1),
    ALIPAYQrLink(2),
    PERSON_BALANCE_PAY(3),
    BUSINESS_BALANCE_PAY(4),
    BUSINESS_ORDER(5),
    MEAL_CARD(6),
    CMBCHINA_PAY(7),
    PINGAN_ELECTRONIC_WALLET(8);

    private final int code;

    PaymentType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * The type with this code, or null for a null or unknown code.
     */
    public static PaymentType fromCode(Integer code) {
        if (code == null) {
            return null;
        }
        for (PaymentType type : values()) {
            // code is unboxed for this comparison, which is why null is handled first; fromCode(3)
            // gives PERSON_BALANCE_PAY, and fromCode(9) gives null.
            if (type.code == code) {
                return type;
            }
        }
        return null;
    }
}
