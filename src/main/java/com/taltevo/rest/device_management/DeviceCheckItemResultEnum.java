package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

public enum DeviceCheckItemResultEnum {
    ABNORMAL((byte)0, "异常"), NORMAL((byte)1, "正常");

    private Byte code;
    private String desc;

    private DeviceCheckItemResultEnum(Byte code, String desc) {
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
     * Matches with Byte.equals against each constant's code. A null code, or any value other than
     * 0 or 1, yields null rather than an exception.
     */
    public static DeviceCheckItemResultEnum fromCode(Byte code) {
        if (code != null) {
            for (DeviceCheckItemResultEnum item : DeviceCheckItemResultEnum.values()) {
                if (code.equals(item.getCode())) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Because toString is overridden to produce JSON, use name() to get the constant's identifier.
     */
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
