/*
 * Holds the request parameters for monthly punch statistics of one user within an organization,
 * with the month given as a string.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PunchMonthlyStatisticsByMemberCommand {

    private Long organizationId;
    private Long userId;
    /**
     * The class has setters only, and its fields start as null.
     */
    private String statisticsMonth;

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setStatisticsMonth(String statisticsMonth) {
        this.statisticsMonth = statisticsMonth;
    }
}
