/*
 * Read-only holder for a single busy status text string.
 */
package com.taltevo.rest.remind.dto;

public class BusyStatusInfoDTO {

    private String text;

    public String getText() {
        return text;
    }
}
