/*
 * Four decoration grades with byte codes 1 to 4, which fromCode resolves back from a stored code.
 */
package com.taltevo.rest.investmentAd;

import com.taltevo.util.StringHelper;

public enum DecorationTypeEnum {
    LUXURY((byte)1),
    REFINED((byte)2),
    BRIEF((byte)3),
    NONE((byte)4);

    private byte code;

    DecorationTypeEnum(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return this.code;
    }

    /**
     * A null or unmatched code returns null, so 0 does, since numbering starts at 1; the boxed
     * Byte is unboxed for the == comparison with each constant's code.
     */
    public static DecorationTypeEnum fromCode(Byte code) {
        if(code != null){

            for (DecorationTypeEnum dte:DecorationTypeEnum.values()) {
                if(dte.getCode() == code){
                    return dte;
                }
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
