package com.taltevo.rest.remind;

public class RemindSearchDTO {

    private String remindGroupDateIdentify;

    public String getRemindGroupDateIdentify() {
        return remindGroupDateIdentify;
    }
}
