package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

public enum DeviceManagementTaskStatus {
    INVALID((byte)0, "无效"), UNASSIGNED((byte)1, "未派单"), PENDING((byte)2, "待执行"), RUNNING((byte)3, "巡检中"), UNFINISHED((byte)4, "未完成"), FINISHED((byte)5, "已完成");

    private Byte code;
    private String desc;

    private DeviceManagementTaskStatus(Byte code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Byte getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * INVALID is a real constant with code 0, so fromCode((byte)0) returns INVALID rather than
     * null. Null comes back only for a null code or a value outside 0 to 5.
     */
    public static DeviceManagementTaskStatus fromCode(Byte code) {
        if (code != null) {
            for (DeviceManagementTaskStatus item : DeviceManagementTaskStatus.values()) {
                if (code.equals(item.getCode())) {
                    return item;
                }
            }
        }
        return null;
    }
    /**
     * Returns JSON rather than the constant name; code that needs the identifier should call
     * name().
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
