/*
 * Pairs a Byte badge flag with a remind date kept as a String.
 */
package com.taltevo.rest.remind.dto;

public class RemindRedBadgeDTO {

    private Byte badgeFlag;
    private String remindDate;

    public Byte getBadgeFlag() {
        return badgeFlag;
    }

    public String getRemindDate() {
        return remindDate;
    }
}
