/*
 * License notice scopes coded 1 to 3, decoded by fromCode.
 */
package com.taltevo.rest.launchpadbase;

/**
 * @ClassName LicenseNoticeType
 **/
public enum LicenseNoticeType {
    NAMESPACE((byte)1),
    ORGANIZATION((byte)2),
    COMMUNITY((byte)3);

    private byte code;

    private LicenseNoticeType(byte code){
        this.code = code;
    }

    public byte getCode(){
        return code;
    }

    /**
     * Returns null for null or out-of-range input; otherwise the Byte is unboxed and compared with
     * each code, so 3 yields COMMUNITY.
     */
    public static LicenseNoticeType fromCode(Byte code){
        if(code != null){
            for (LicenseNoticeType type : LicenseNoticeType.values()){
                if(type.getCode() == code){
                    return type;
                }
            }
        }
        return null;
    }
}
