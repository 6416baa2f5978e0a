package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

import org.apache.commons.lang.StringUtils;

public enum DeviceManagementRepairTaskStatus {
    NONE((byte)0, "NONE", "-"), DEVICE_MANAGEMENT_ASSIGN((byte)1, "DEVICE_MANAGEMENT_ASSIGN", "派单"), DEVICE_MANAGEMENT_REPAIR((byte)2, "DEVICE_MANAGEMENT_REPAIR", "处理"),
    DEVICE_MANAGEMENT_REVIEW((byte)3, "DEVICE_MANAGEMENT_REVIEW", "审核"), DEVICE_MANAGEMENT_EVALUATE((byte)4, "DEVICE_MANAGEMENT_EVALUATE", "评价"),
    DEVICE_MANAGEMENT_REPAIR_AGAIN((byte)5, "DEVICE_MANAGEMENT_REPAIR_AGAIN", "返修"), DEVICE_MANAGEMENT_COMPLETE((byte)6, "DEVICE_MANAGEMENT_COMPLETE", "完成");


    private byte code;

    /**
     * For every constant this field equals the constant's identifier, so fromName(x.getName())
     * returns x. The field is separate from Enum.name(), which is final.
     */
    private String name;

    private String desc;


    public byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    private DeviceManagementRepairTaskStatus(byte code, String name, String desc) {
        this.code = code;
        this.name = name;
        this.desc = desc;
    }

    /**
     * Compares primitive byte values after unboxing. For example, fromCode((byte)5) returns
     * DEVICE_MANAGEMENT_REPAIR_AGAIN, and fromCode((byte)7) or null returns null.
     */
    public static DeviceManagementRepairTaskStatus fromCode(Byte code) {
        if (code != null) {
            for (DeviceManagementRepairTaskStatus value : DeviceManagementRepairTaskStatus.values()) {
                if (value.code == code.byteValue()) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * StringUtils.isNotBlank sends null, empty and whitespace-only input straight to null.
     * Otherwise the match is exact and case-sensitive, so "DEVICE_MANAGEMENT_COMPLETE" finds
     * COMPLETE but "device_management_complete" returns null.
     */
    public static DeviceManagementRepairTaskStatus fromName(String name) {
        if (StringUtils.isNotBlank(name)) {
            for (DeviceManagementRepairTaskStatus value : DeviceManagementRepairTaskStatus.values()) {
                if (value.getName().equals(name)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Produces JSON, not the constant identifier; use name() or getName() where the identifier is
     * needed.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
