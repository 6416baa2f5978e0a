package com.taltevo.rest.rentalv2;

public enum SiteBillStatus {
    OWING_FEE((byte) 0), APPROVING((byte) 1), COMPLETE((byte) 2);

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
