/*
 * Two listing operations, each with a byte code and a Chinese display label, decoded from a
 * nullable Byte by fromCode.
 */
package com.taltevo.rest.investmentAd;

public enum InvestmentOperateEnum {
    ON((byte)1, "上架"),
    OFF((byte)2, "下架");

    private byte code;
    private String content;

    InvestmentOperateEnum(byte code, String content) {
        this.code = code;
        this.content = content;
    }

    public byte getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
    public static InvestmentOperateEnum fromCode(Byte code){
        // Must come before the switch, because switching on a null Byte unboxes it and throws
        // NullPointerException.
        if(code == null)
            return null;
        switch (code){
            case 1:
                return ON;
            case 2:
                return OFF;
            // Any other code, such as 0, maps to null.
            default:
                return null;
        }
    }
}
