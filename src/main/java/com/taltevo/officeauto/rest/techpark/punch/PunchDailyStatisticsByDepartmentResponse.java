/*
 * Daily department summary: the statistics date, three headline counts each held as a
 * PunchStatusStatisticsItemDTO, a list of status items, a list of exception request items and an
 * attendance rate. Every field is exposed through a getter only and is null by default.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import java.util.List;

public class PunchDailyStatisticsByDepartmentResponse {

    private Long statisticsDate;
    /**
     * Reuses PunchStatusStatisticsItemDTO rather than a plain number, as do
     * shouldArrivedMemberCount and arrivedMemberCount.
     */
    private PunchStatusStatisticsItemDTO restMemberCount;
    private PunchStatusStatisticsItemDTO shouldArrivedMemberCount;
    private PunchStatusStatisticsItemDTO arrivedMemberCount;
    private List<PunchStatusStatisticsItemDTO> punchStatusStatisticsList;
    /**
     * Holds PunchExceptionRequestStatisticsItemDTO entries, so each carries its own item type,
     * name, num and unit.
     */
    private List<PunchExceptionRequestStatisticsItemDTO> exceptionRequestStatisticsList;
    /**
     * An Integer, so it cannot hold a fractional rate; any rounding or scaling happens before it
     * is set.
     */
    private Integer rateOfAttendance;

    public Long getStatisticsDate() {
        return statisticsDate;
    }

    public PunchStatusStatisticsItemDTO getRestMemberCount() {
        return restMemberCount;
    }

    public PunchStatusStatisticsItemDTO getShouldArrivedMemberCount() {
        return shouldArrivedMemberCount;
    }

    public PunchStatusStatisticsItemDTO getArrivedMemberCount() {
        return arrivedMemberCount;
    }

    public List<PunchStatusStatisticsItemDTO> getPunchStatusStatisticsList() {
        return punchStatusStatisticsList;
    }

    public List<PunchExceptionRequestStatisticsItemDTO> getExceptionRequestStatisticsList() {
        return exceptionRequestStatisticsList;
    }

    public Integer getRateOfAttendance() {
        return rateOfAttendance;
    }
}
