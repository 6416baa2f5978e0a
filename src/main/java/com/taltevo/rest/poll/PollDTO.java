/*
 * Read-only poll summary: process status, a stop time held as a string rather than a date type,
 * multi-choice and anonymous flags as nullable bytes, and a wechatPoll string.
 */
package com.taltevo.rest.poll;

public class PollDTO {

    private Byte processStatus;
    private String stopTime;
    private Byte multiChoiceFlag;
    private Byte anonymousFlag;
    private String wechatPoll;

    public Byte getProcessStatus() {
        return processStatus;
    }

    public String getStopTime() {
        return stopTime;
    }

    public Byte getMultiChoiceFlag() {
        return multiChoiceFlag;
    }

    public Byte getAnonymousFlag() {
        return anonymousFlag;
    }

    public String getWechatPoll() {
        return wechatPoll;
    }
}
