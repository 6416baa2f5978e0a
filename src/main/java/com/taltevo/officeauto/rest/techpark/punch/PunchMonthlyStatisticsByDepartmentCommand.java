/*
 * Holds the request parameters for monthly punch statistics of one department: the department id,
 * the organization id and the month as a string, each set through a setter.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PunchMonthlyStatisticsByDepartmentCommand {

    private Long departmentId;
    private Long organizationId;
    /**
     * statisticsMonth is a free string, and this class applies no format check to it.
     */
    private String statisticsMonth;

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setStatisticsMonth(String statisticsMonth) {
        this.statisticsMonth = statisticsMonth;
    }
}
