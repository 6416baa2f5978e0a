/*
 * License notice states coded 1 to 3, with fromCode reversing the mapping.
 */
package com.taltevo.rest.launchpadbase;

/**
 * @ClassName LicenseNoticeStatus
 **/
public enum LicenseNoticeStatus {
    ACTIVE((byte)1),
    ABOUT_TO_EXPIRE((byte)2),
    EXPIRED((byte)3);

    private byte code;

    private LicenseNoticeStatus(byte code){
        this.code = code;
    }

    public byte getCode(){
        return code;
    }

    /**
     * Scans every constant; null or an unknown value such as 0 returns null, while 2 returns
     * ABOUT_TO_EXPIRE.
     */
    public static LicenseNoticeStatus fromCode(Byte code){
        if(code != null){
            for (LicenseNoticeStatus status : LicenseNoticeStatus.values()){
                if(status.getCode() == code){
                    return status;
                }
            }
        }
        return null;
    }
}
