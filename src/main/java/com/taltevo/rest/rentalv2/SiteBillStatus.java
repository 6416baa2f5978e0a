package com.taltevo.rest.rentalv2;

public enum SiteBillStatus {
    OWING_FEE((byte) 0), APPROVING((byte) 1), COMPLETE((byte) 2), SUCCESS((byte) 3), IN_USING((byte) 4), REFUNDING((byte) 5), REFUNDED((byte) 6), FAIL((byte) 7), FAIL_PAID((byte) 8), PAYINGFINAL((byte) 9);

    private byte code;

    SiteBillStatus(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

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

    private String describe;

    public String getDescribe() {
        return describe;
    }
}
