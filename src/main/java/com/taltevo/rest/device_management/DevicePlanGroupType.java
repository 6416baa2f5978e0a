package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

public enum DevicePlanGroupType {
    USER((byte)0), POSITION((byte)1), GROUP((byte)2);

    /**
     * For each constant the code equals its ordinal, but fromCode matches on this field, so
     * reordering the constants leaves lookups by code unchanged.
     */
    private Byte code;

    DevicePlanGroupType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Returns null for a null code or any value other than 0, 1 or 2.
     */
    public static DevicePlanGroupType fromCode(Byte code) {
        if (code != null) {
            for (DevicePlanGroupType item : DevicePlanGroupType.values()) {
                if (code.equals(item.getCode())) {
                    return item;
                }
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
