/*
 * Five property categories with byte codes 1 to 5 and Chinese labels; fromCode resolves a nullable
 * Byte by scanning every constant, and toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.investmentAd;

import com.taltevo.util.StringHelper;

public enum InvestmentType {
    INDUSTRY((byte)1,"产业"),
    BUSINESS((byte)2,"商业"),
    OFFICE((byte)3,"写字楼"),
    HOUSE((byte)4,"住房"),
    APARTMENT((byte)5,"公寓");
    private byte code;
    private String content;

    InvestmentType(byte code, String content) {
        this.code = code;
        this.content = content;
    }

    public byte getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
    /**
     * Returns null for null or a code outside 1 to 5; code == it.code unboxes the Byte and
     * compares numerically, so 3 yields OFFICE.
     */
    public static InvestmentType fromCode(Byte code){
        if(code != null){
            for (InvestmentType it:InvestmentType.values()) {
                if(code == it.code)
                    return it;
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
