package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

public enum DeviceManagementTaskType {
    INSPECTION((byte)1, "INSPECTION", "巡检"), MAINTENANCE((byte)2, "MAINTENANCE", "保养"), REPAIR((byte)3, "REPAIR", "维修");

    private Byte code;
    /**
     * Holds the same text as the constant's identifier for every constant shown, for example
     * "MAINTENANCE" for MAINTENANCE.
     */
    private String handlerName;
    private String text;

    DeviceManagementTaskType(Byte code, String handlerName, String text) {
        this.code = code;
        this.handlerName = handlerName;
        this.text = text;
    }

    public Byte getCode() {
        return code;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getText() {
        return text;
    }

    /**
     * Compares with Byte.equals. For example, fromCode((byte)3) returns REPAIR, while null or any
     * other code, 0 included, returns null.
     */
    public static DeviceManagementTaskType fromCode(Byte code) {
        if (code != null) {
            for (DeviceManagementTaskType item : DeviceManagementTaskType.values()) {
                if (code.equals(item.getCode())) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Emits JSON through StringHelper rather than the plain name.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
