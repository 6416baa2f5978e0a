/*
 * Carries a numeric field's default value and an Integer limitLength. The default value is stored
 * as a String, not as a number.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GeneralFormNumDTO {

    private String defaultValue;
    private Integer limitLength;

    public String getDefaultValue() {
        return defaultValue;
    }

    public Integer getLimitLength() {
        return limitLength;
    }
}
