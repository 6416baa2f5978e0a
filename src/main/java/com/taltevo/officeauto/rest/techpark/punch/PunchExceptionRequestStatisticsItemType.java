package com.taltevo.officeauto.rest.techpark.punch;

public enum PunchExceptionRequestStatisticsItemType {
    ASK_FOR_LEAVE("ASK_FOR_LEAVE");

    private String code;

    PunchExceptionRequestStatisticsItemType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
