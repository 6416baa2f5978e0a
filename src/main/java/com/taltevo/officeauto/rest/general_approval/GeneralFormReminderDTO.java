/*
 * Read-only view of a reminder: a Byte flag plus title and content strings. Each one is null when
 * it was never filled.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GeneralFormReminderDTO {

    private Byte flag;
    private String title;
    private String content;

    public Byte getFlag() {
        return flag;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
