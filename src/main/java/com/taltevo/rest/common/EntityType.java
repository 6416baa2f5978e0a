/*
 * Four entity kinds whose string codes equal their constant names. No reverse lookup from a code
 * is declared.
 */
package com.taltevo.rest.common;

public enum EntityType {
    ORGANIZATIONS("ORGANIZATIONS"), USER("USER"), MESSAGE_CATEGORY("MESSAGE_CATEGORY"), GROUP("GROUP");

    private String code;

    EntityType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
