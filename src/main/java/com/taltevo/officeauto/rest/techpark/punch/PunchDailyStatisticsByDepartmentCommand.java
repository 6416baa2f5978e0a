/*
 * Request object with a department id, an organization id and a statistics date as a Long; fields
 * start null and setters store values unchecked.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PunchDailyStatisticsByDepartmentCommand {

    private Long departmentId;
    private Long organizationId;
    private Long statisticsDate;

    public void setDepartmentId(Long departmentId) {
        this.departmentId = departmentId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setStatisticsDate(Long statisticsDate) {
        this.statisticsDate = statisticsDate;
    }
}
