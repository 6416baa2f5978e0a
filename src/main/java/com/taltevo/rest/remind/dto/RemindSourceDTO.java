/*
 * Read-only pair of a Byte source type code and a source name.
 */
package com.taltevo.rest.remind.dto;

public class RemindSourceDTO {

    private Byte sourceType;

    public Byte getSourceType() {
        return sourceType;
    }

    private String sourceName;

    public String getSourceName() {
        return sourceName;
    }
}
