/*
 * Pairs a RemindDTO with a remindGroupDateIdentify string, and both are read through getters only.
 */
package com.taltevo.rest.remind;

public class RemindSearchDTO {

    private String remindGroupDateIdentify;

    public String getRemindGroupDateIdentify() {
        return remindGroupDateIdentify;
    }

    private RemindDTO remindDTO;

    public RemindDTO getRemindDTO() {
        return remindDTO;
    }
}
