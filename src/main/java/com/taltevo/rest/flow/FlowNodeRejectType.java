/*
 * Defines one reject type, PROCESSOR_CHOOSE with code 0, and a lookup from a Byte code.
 */
package com.taltevo.rest.flow;

public enum FlowNodeRejectType {
    PROCESSOR_CHOOSE((byte) 0);

    private byte code;

    FlowNodeRejectType(byte code) {
        this.code = code;
    }

    public static FlowNodeRejectType fromCode(Byte code) {
        // The null check comes first because the comparison below unboxes code, and unboxing null
        // would throw NullPointerException.
        if (code == null) {
            return null;
        }
        for (FlowNodeRejectType item : FlowNodeRejectType.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
