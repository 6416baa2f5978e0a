/*
 * Resource kinds GROUP_VISIT and CONFERENCE, each with a string code equal to its own name.
 */
package com.taltevo.rest.rentalv2;

public enum RentalV2ResourceType {
    GROUP_VISIT("GROUP_VISIT"), CONFERENCE("CONFERENCE");

    private String code;

    RentalV2ResourceType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
