/*
 * Holds a single constant, NO_MODULE, whose String code spells its name, with no reverse lookup.
 */
package com.taltevo.rest.flow;

public enum FlowModuleType {
    NO_MODULE("NO_MODULE");

    private String code;

    FlowModuleType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
