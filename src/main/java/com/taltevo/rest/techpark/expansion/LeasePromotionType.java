package com.taltevo.rest.techpark.expansion;

public enum LeasePromotionType {
    ORDINARY("ORDINARY");

    private String code;

    LeasePromotionType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
