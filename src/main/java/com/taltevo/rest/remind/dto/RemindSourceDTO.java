package com.taltevo.rest.remind.dto;

public class RemindSourceDTO {

    private Byte sourceType;

    public Byte getSourceType() {
        return sourceType;
    }
}
