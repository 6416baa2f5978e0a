/*
 * Bill states with byte codes 0 to 9, each with a display text. fromCode maps a Byte back to its
 * state, and getDescribe returns the text.
 */
package com.taltevo.rest.rentalv2;

public enum SiteBillStatus {
    OWING_FEE((byte) 0, "待付款"), APPROVING((byte) 1, "审批中"), COMPLETE((byte) 2, "已完成"), SUCCESS((byte) 3, "待使用"), IN_USING((byte) 4, "使用中"), REFUNDING((byte) 5, "退款中"), REFUNDED((byte) 6, "已退款"), FAIL((byte) 7, "已取消"), FAIL_PAID((byte) 8, "已取消(已付款)"), PAYINGFINAL((byte) 9, "待付尾款");

    private byte code;

    SiteBillStatus(byte code, String describe) {
        this.code = code;
        this.describe = describe;
    }

    public byte getCode() {
        return code;
    }

    /**
     * A null code or an unmatched code such as 10 returns null, while code 4 returns IN_USING. The
     * Byte is unboxed before the comparison.
     */
    public static SiteBillStatus fromCode(Byte code) {
        if (code == null) {
            return null;
        }
        for (SiteBillStatus item : SiteBillStatus.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

    /**
     * Declared after the methods but assigned in the constructor together with code, so every
     * constant carries its text.
     */
    private String describe;

    public String getDescribe() {
        return describe;
    }
}
