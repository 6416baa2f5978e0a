package com.taltevo.rest.techpark.expansion;

public enum ApplyEntrySizeUnit {
    SQUARE_METERS("SQUARE_METERS");

    private String code;

    ApplyEntrySizeUnit(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
