/*
 * Holds the hot tag required flag as a nullable Byte code, which can be read only through its
 * getter.
 */
package com.taltevo.rest.hotTag;

public class GetHotTagRequiredFlagResponse {

    private Byte requiredFlag;

    public Byte getRequiredFlag() {
        return requiredFlag;
    }
}
