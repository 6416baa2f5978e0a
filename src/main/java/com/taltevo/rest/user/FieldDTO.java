/*
 * Read-only view of one form field: its type, name, content type, description, display name, and
 * Byte dynamic and required flags. No setters exist, so an instance built with new has every
 * property null and this class's methods cannot change it. The flags are Byte wrappers, so null is
 * distinct from 0.
 */
package com.taltevo.rest.user;

public class FieldDTO {

    private String fieldType;
    private String fieldName;
    private String fieldContentType;
    private Byte dynamicFlag;
    private String fieldDesc;
    private String fieldDisplayName;
    private Byte requiredFlag;

    public String getFieldType() {
        return fieldType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldContentType() {
        return fieldContentType;
    }

    public Byte getDynamicFlag() {
        return dynamicFlag;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public String getFieldDisplayName() {
        return fieldDisplayName;
    }

    public Byte getRequiredFlag() {
        return requiredFlag;
    }
}
