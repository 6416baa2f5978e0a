/*
 * One rule of a single-line text field, held as a name string and a value string.
 */
package com.taltevo.rest.generalformv2;

public class GeneralFormSingleLineTextRulesDTO {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
