/*
 * Kinds of punch device, each with a byte code from 0 to 2.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum PunchEquipmentType {
    ACCESS_CONTROLLER((byte)0), // 门禁
    IPAD((byte)1), // ipad
    CAMERA((byte)2); // 摄像头

    private byte code;

    PunchEquipmentType(byte code){
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    /**
     * Compares the unboxed argument; (byte)1 yields IPAD, while null or 3 yields null.
     */
    public static PunchEquipmentType fromCode(Byte code){
        if(null == code){
            return null;
        }

        for(PunchEquipmentType type : PunchEquipmentType.values()){
            if(type.code == code.byteValue()){
                return type;
            }
        }

        return null;
    }
}
