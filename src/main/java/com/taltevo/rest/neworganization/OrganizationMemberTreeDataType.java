/*
 * Three member-tree data types, each carrying a String code identical to its constant name.
 */
package com.taltevo.rest.neworganization;

public enum OrganizationMemberTreeDataType {
    ORGANIZATION("ORGANIZATION"), LABEL_GROUP_PRIVATE("LABEL_GROUP_PRIVATE"), LABEL_GROUP_ALL("LABEL_GROUP_ALL");

    private String code;

    OrganizationMemberTreeDataType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
