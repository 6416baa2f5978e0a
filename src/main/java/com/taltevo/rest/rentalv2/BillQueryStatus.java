package com.taltevo.rest.rentalv2;

public enum BillQueryStatus {
    VALID("VALID"), OWNFEE("OWNFEE");

    private String code;

    BillQueryStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
