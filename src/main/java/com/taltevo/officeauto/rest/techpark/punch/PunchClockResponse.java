/*
 * Result with a Byte punch code, the punch time as a string rather than a Long, and a Byte clock
 * status, all read through getters only.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PunchClockResponse {

    private Byte punchCode;
    private String punchTime;
    private Byte clockStatus;

    public Byte getPunchCode() {
        return punchCode;
    }

    public String getPunchTime() {
        return punchTime;
    }

    public Byte getClockStatus() {
        return clockStatus;
    }
}
