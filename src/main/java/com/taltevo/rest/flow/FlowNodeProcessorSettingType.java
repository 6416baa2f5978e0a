/*
 * Pairs two constants with the byte codes 0 and 1 and maps a code back to its constant through
 * fromCode.
 */
package com.taltevo.rest.flow;

import com.taltevo.util.StringHelper;

public enum FlowNodeProcessorSettingType {
    DESIGNATED_PERSON((byte) 0), CHOSEN_BY_PREVIOUS_STEP((byte) 1);

    private Byte code;

    FlowNodeProcessorSettingType(Byte code) {
        this.code = code;
    }

    public Byte getCode() {
        return code;
    }

    /**
     * Scans the constants in declaration order and compares with equals, so a null or unmatched
     * code yields null rather than an exception.
     */
    public static FlowNodeProcessorSettingType fromCode(Byte code) {
        for (FlowNodeProcessorSettingType item : FlowNodeProcessorSettingType.values()) {
            if (item.getCode().equals(code)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
