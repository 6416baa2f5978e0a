/*
 * One field of a submitted form: its name, its type and its value, each a String.
 */
package com.taltevo.officeauto.rest.general_approval;

public class PostApprovalFormItem {

    /**
     * fieldValue holds the value as a single String, whatever the fieldType is.
     */
    private String fieldValue;
    private String fieldName;
    private String fieldType;

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }
}
