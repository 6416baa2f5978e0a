/*
 * Settings of a multi-line text field: length bounds, placeholder, default value and description,
 * all read through getters.
 */
package com.taltevo.rest.generalformv2;

public class GeneralFormMultiLineTextDTO {

    /**
     * Boxed, so a missing bound stays null rather than 0, and readers must tell the two apart.
     */
    private Integer maxLength;
    private Integer minLength;
    private String placeholder;
    private String defaultValue;
    private String description;

    public Integer getMaxLength() {
        return maxLength;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public String getDescription() {
        return description;
    }
}
