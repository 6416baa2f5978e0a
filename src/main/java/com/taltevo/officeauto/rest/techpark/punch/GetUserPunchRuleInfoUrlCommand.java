/*
 * Request object with an owner id, a punch date as a Long and a time zone string; setters do no
 * checks, so a null time zone passes through unchanged.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class GetUserPunchRuleInfoUrlCommand {

    private Long ownerId;
    private Long punchDate;
    private String timeZone;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
