/*
 * The result of a general form limit check: a Byte flag with title and content text, read only
 * through getters.
 */
package com.taltevo.rest.generalformv2;

public class CheckGeneralFormLimitResponse {

    private Byte flag;
    private String content;
    private String title;

    public Byte getFlag() {
        return flag;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }
}
