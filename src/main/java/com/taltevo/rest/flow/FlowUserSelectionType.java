/*
 * Enumerates four user selection types with byte codes 0 to 3; fromCode maps a Byte back, so 2
 * gives POSITION and 9 gives null.
 */
package com.taltevo.rest.flow;

public enum FlowUserSelectionType {
    VARIABLE((byte) 0), DEPARTMENT((byte) 1), POSITION((byte) 2), MANAGER((byte) 3);

    private byte code;

    FlowUserSelectionType(byte code) {
        this.code = code;
    }

    public static FlowUserSelectionType fromCode(Byte code) {
        // The null check must come first, because the == below unboxes code and unboxing null
        // would throw NullPointerException.
        if (code == null) {
            return null;
        }
        for (FlowUserSelectionType item : FlowUserSelectionType.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }
}
