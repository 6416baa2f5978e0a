/*
 * Carries a single Integer, limitWord, for a text field.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GeneralFormTextDTO {

    private Integer limitWord;

    public Integer getLimitWord() {
        return limitWord;
    }
}
