package com.taltevo.rest.device_management;

public enum DeviceManagementMalfunctionSourceEnum {

    INSPECTION((byte)0x01,"巡检报障"), RUNNING((byte)0x02,"运行报障"), MAINTENANCE((byte)0x03,"保养报障"), IOT((byte)0x04,"IOT报障"), QR_CODE((byte)0x05,"扫一扫报障");

    /**
     * A primitive byte, unlike the boxed codes in the sibling enums, so getCode never returns
     * null.
     */
    private byte code;

    private String desc;


    public byte getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    private DeviceManagementMalfunctionSourceEnum (byte code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Unboxes the argument and compares primitive bytes. For example, fromCode((byte)4) returns
     * IOT, while null, 0 or anything above 5 returns null.
     */
    public static DeviceManagementMalfunctionSourceEnum fromCode (Byte code) {
        if (code != null) {
            for (DeviceManagementMalfunctionSourceEnum value : DeviceManagementMalfunctionSourceEnum.values()) {
                if (value.getCode() == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }
}
