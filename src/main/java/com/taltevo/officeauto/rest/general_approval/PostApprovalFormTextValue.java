/*
 * Value of a text field: one String, text, with a getter and a setter.
 */
package com.taltevo.officeauto.rest.general_approval;

public class PostApprovalFormTextValue {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
