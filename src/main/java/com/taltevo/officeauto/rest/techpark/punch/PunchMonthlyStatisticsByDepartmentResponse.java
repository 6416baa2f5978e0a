/*
 * Holds the result of monthly punch statistics for a department: the month, a list of counts per
 * status, a list of exception-request counts and the time of the last update.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import java.util.List;

public class PunchMonthlyStatisticsByDepartmentResponse {

    private String statisticsMonth;
    /**
     * Each entry carries an item type code, a name, a count and a unit. Both lists are returned as
     * held, so callers must allow for null.
     */
    private List<PunchStatusStatisticsItemDTO> punchStatusStatisticsList;
    private List<PunchExceptionRequestStatisticsItemDTO> exceptionRequestStatisticsList;
    private Long lastUpdateTime;

    public String getStatisticsMonth() {
        return statisticsMonth;
    }

    public List<PunchStatusStatisticsItemDTO> getPunchStatusStatisticsList() {
        return punchStatusStatisticsList;
    }

    public List<PunchExceptionRequestStatisticsItemDTO> getExceptionRequestStatisticsList() {
        return exceptionRequestStatisticsList;
    }

    public Long getLastUpdateTime() {
        return lastUpdateTime;
    }
}
