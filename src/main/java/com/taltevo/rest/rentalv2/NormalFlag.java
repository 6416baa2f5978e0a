package com.taltevo.rest.rentalv2;

public enum NormalFlag {
    NONEED("NONEED"), NEED("NEED");

    private String code;

    NormalFlag(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
