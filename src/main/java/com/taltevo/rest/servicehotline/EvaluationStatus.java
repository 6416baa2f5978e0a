package com.taltevo.rest.servicehotline;

public enum EvaluationStatus {
    SATISFACTION("SATISFACTION"), NOT_SATISFACTION("NOT_SATISFACTION"), NO("NO");

    private String code;

    EvaluationStatus(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
