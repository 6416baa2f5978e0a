/*
 * The value of a text form field, kept as a single string.
 */
package com.taltevo.rest.generalformv2;

public class PostGeneralFormTextValue {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
