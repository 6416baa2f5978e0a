/*
 * Fixed set of order price adjustment kinds, each pairing a byte code with a display message;
 * fromCode turns a stored code back into a constant.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

public enum OrderPriceAdjustmentTypeEnum {

    COUPON((byte)1, "卡券"),
    ACTIVITY((byte)2, "活动"),
    POINT((byte)3, "积分"),
    MEMBER((byte)4, "会员"),
    FEE((byte)5, "费用");

    OrderPriceAdjustmentTypeEnum(byte code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    private byte code;
    private String msg;

    /**
     * Scans values() in declaration order, and the byte from getCode is boxed so equals compares
     * by value. For example, fromCode((byte)3) gives POINT, while null or an unlisted code such as
     * 9 gives null.
     */
    public static OrderPriceAdjustmentTypeEnum fromCode(Byte code) {

        if (code == null) {
            return null;
        }

        for (OrderPriceAdjustmentTypeEnum opate : OrderPriceAdjustmentTypeEnum.values()) {

            if (code.equals(opate.getCode())) {
                return opate;
            }
        }
        return null;
    }

    public byte getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

}
