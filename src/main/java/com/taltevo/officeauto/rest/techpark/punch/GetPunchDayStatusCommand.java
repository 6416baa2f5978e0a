/*
 * Request object with a time zone string, an enterprise id, a user id and a query time as a Long.
 * Only queryTime can be read back through a getter as well as set.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class GetPunchDayStatusCommand {

    private String timeZone;
    private Long enterpriseId;
    private Long userId;
    private Long queryTime;

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(Long queryTime) {
        this.queryTime = queryTime;
    }
}
