package com.taltevo.rest.remind.dto;

public class RemindRedBadgeDTO {

    private Byte badgeFlag;
    private Long remindDate;

    public Byte getBadgeFlag() {
        return badgeFlag;
    }

    public Long getRemindDate() {
        return remindDate;
    }
}
