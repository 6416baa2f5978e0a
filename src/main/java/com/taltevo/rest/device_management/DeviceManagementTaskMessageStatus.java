package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

public enum DeviceManagementTaskMessageStatus {
    VIEW((byte)1, "待接单"), WARNING((byte)2, "待处理");

    private Byte code;
    private String text;

    DeviceManagementTaskMessageStatus(Byte code, String text) {
        this.code = code;
        this.text = text;
    }

    public Byte getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    /**
     * Uses Byte.equals, so the argument is compared by value. A null, 0 or any code other than 1
     * or 2 returns null, and callers must handle that.
     */
    public static DeviceManagementTaskMessageStatus fromCode(Byte code) {
        if (code != null) {
            for (DeviceManagementTaskMessageStatus item : DeviceManagementTaskMessageStatus.values()) {
                if (code.equals(item.getCode())) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Overridden to emit JSON via StringHelper, so it does not return VIEW or WARNING.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
