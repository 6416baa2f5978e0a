package com.taltevo.rest.smartcard;

public enum SmartCardScanResultStatus {
    ERROR("ERROR"), EXPIRED("EXPIRED"), WAITING("WAITING"), FINISH("FINISH");

    private String code;

    SmartCardScanResultStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
