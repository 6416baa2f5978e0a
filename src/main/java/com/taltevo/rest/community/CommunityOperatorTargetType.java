/*
 * Pairs the community and property target types with byte codes 1 and 2, and fromCode turns a
 * nullable Byte back into one of them.
 */
package com.taltevo.rest.community;

/**
 *<p>负责资源类型</p>
 */
public enum CommunityOperatorTargetType {
    COMMUNITY((byte) 1),  //小区
    PROPERTY((byte)2);  //物业


    private byte code;

    CommunityOperatorTargetType(byte code){
        this.code = code;
    }

    public byte getCode(){
        return this.code;
    }

    public static CommunityOperatorTargetType fromCode(Byte code){
        if(code != null){
            for(CommunityOperatorTargetType value : CommunityOperatorTargetType.values()){
                // The Byte is unboxed for ==; null or any code other than 1 or 2 yields null.
                if(value.code == code){
                    return  value;
                }
            }

        }
        return null;
    }
}
