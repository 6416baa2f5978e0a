/*
 * Holds the result of monthly punch statistics for one user: the month, the counts of work days
 * and rest days, the per-status and exception-request statistic lists, and the last update time.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import java.util.List;

public class PunchMonthlyStatisticsByMemberResponse {

    private String statisticsMonth;
    /**
     * The day counts are boxed Integers that stay null when unfilled, so unboxing them without a
     * check throws a NullPointerException.
     */
    private Integer workDayCount;
    private Integer restDayCount;
    private List<PunchStatusStatisticsItemDTO> punchStatusStatisticsList;
    private List<PunchExceptionRequestStatisticsItemDTO> exceptionRequestStatisticsList;
    /**
     * lastUpdateTime is a Long whose unit this class does not fix.
     */
    private Long lastUpdateTime;

    public String getStatisticsMonth() {
        return statisticsMonth;
    }

    public Integer getWorkDayCount() {
        return workDayCount;
    }

    public Integer getRestDayCount() {
        return restDayCount;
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
