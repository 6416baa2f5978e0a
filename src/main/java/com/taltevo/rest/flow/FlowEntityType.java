/*
 * Maps two entity kinds to the primitive byte codes 0 and 1, with no reverse lookup.
 */
package com.taltevo.rest.flow;

public enum FlowEntityType {
    FLOW_SELECTION((byte) 0), FLOW_USER((byte) 1);

    private byte code;

    FlowEntityType(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }
}
