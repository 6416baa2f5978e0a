/*
 * One field of a general form: name, value, type and visibility strings, display name,
 * description, required flag and an extra string. Name, value and type are read-write; the rest
 * are read-only here.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GeneralFormFieldDTO {

    private String fieldName;
    /**
     * A single string whatever the field type, so any structured value has to be encoded into it
     * by callers.
     */
    private String fieldValue;
    /**
     * A plain string; GeneralFormFieldType.fromCode turns a matching code into its constant and
     * returns null otherwise.
     */
    private String fieldType;
    /**
     * A plain string that GeneralFormDataVisibleType.fromCode can resolve.
     */
    private String visibleType;
    private String fieldDisplayName;
    private String fieldDesc;
    private Byte requiredFlag;
    /**
     * An opaque string; nothing in this class parses it.
     */
    private String fieldExtra;

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getVisibleType() {
        return visibleType;
    }

    public String getFieldDisplayName() {
        return fieldDisplayName;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public Byte getRequiredFlag() {
        return requiredFlag;
    }

    public String getFieldExtra() {
        return fieldExtra;
    }
}
