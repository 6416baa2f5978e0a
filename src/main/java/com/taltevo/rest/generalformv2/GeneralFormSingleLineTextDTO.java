/*
 * Settings of a single-line text field: description, length bounds, placeholder, default value and
 * a list of named rules.
 */
package com.taltevo.rest.generalformv2;

import java.util.List;

public class GeneralFormSingleLineTextDTO {

    private String description;
    private Integer maxLength;
    private Integer minLength;
    private String placeholder;
    private String defaultValue;
    /**
     * Each entry is a name/value pair of strings. The list is null when none were supplied,
     * because no setter or initializer fills it.
     */
    private List<GeneralFormSingleLineTextRulesDTO> rules;

    public String getDescription() {
        return description;
    }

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

    public List<GeneralFormSingleLineTextRulesDTO> getRules() {
        return rules;
    }
}
