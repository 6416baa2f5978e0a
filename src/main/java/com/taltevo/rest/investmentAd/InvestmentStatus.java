/*
 * Three listing states coded 1 to 3, each paired with a Chinese label; fromCode turns a nullable
 * stored Byte back into a constant.
 */
package com.taltevo.rest.investmentAd;

public enum InvestmentStatus {
    ONLINE((byte)1,"招商中"),
    OFFLINE((byte)2,"已下架"),
    RENTED((byte)3,"已出租");
    private byte code;
    private String content;
    InvestmentStatus(byte code, String content) {
        this.code = code;
        this.content = content;
    }

    public byte getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public static InvestmentStatus fromCode(Byte code){
        // Guards the switch, which would throw NullPointerException when unboxing a null Byte.
        if(code == null)
            return null;
        switch (code){
            case 1:
                return ONLINE;
            case 2:
                return OFFLINE;
            case 3:
                return RENTED;
            // Unknown codes, for example 4, give null rather than an exception.
            default:
                return null;
        }
    }

}
