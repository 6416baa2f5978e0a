/*
 * Defines one owner type, GROUP, whose string code is the same text as its constant name.
 */
package com.taltevo.rest.group;

public enum BroadcastOwnerType {
    GROUP("GROUP");

    private String code;

    BroadcastOwnerType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
