/*
 * A single scene type, PARK_TOURIST, whose string code equals its name.
 */
package com.taltevo.rest.rentalv2;

public enum SceneType {
    PARK_TOURIST("PARK_TOURIST");

    private String code;

    SceneType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
