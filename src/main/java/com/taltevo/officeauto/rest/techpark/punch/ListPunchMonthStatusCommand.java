/*
 * Request object with a query time as a Long, an enterprise id, a user id and a time zone string;
 * it has the same fields as GetPunchDayStatusCommand, and as there only queryTime has a getter.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class ListPunchMonthStatusCommand {

    private Long queryTime;
    private Long enterpriseId;
    private Long userId;
    private String timeZone;

    public Long getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(Long queryTime) {
        this.queryTime = queryTime;
    }

    public void setEnterpriseId(Long enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }
}
