/*
 * Request object with an exchange date as a Long and an organization id; both start null and
 * setters do no checks.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class ListPunchScheduleExchangeTargetsCommand {

    private Long exchangeDate;
    private Long organizationId;

    public void setExchangeDate(Long exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }
}
