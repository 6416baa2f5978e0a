package com.taltevo.officeauto.rest.techpark.punch;

public enum PunchStatusStatisticsItemType {
    UN_ARRIVED("UN_ARRIVED");

    private String code;

    PunchStatusStatisticsItemType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
