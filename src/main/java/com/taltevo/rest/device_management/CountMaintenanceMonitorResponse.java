package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

public class CountMaintenanceMonitorResponse {
    /**
     * Set independently of the per-period counts. Nothing here checks that total equals monthly +
     * quarter + semiannual + year + custom.
     */
    private Long totalTaskNum;

    private Long monthlyTaskNum;

    private Long quarterTaskNum;

    private Long semiannualTaskNum;

    private Long yearTaskNum;

    private Long customTaskNum;

    /**
     * The zero defaults keep periods that were never set out of the JSON as nulls. A caller only
     * needs to set the counts it actually computed.
     */
    public CountMaintenanceMonitorResponse() {
        this.totalTaskNum = 0L;
        this.monthlyTaskNum = 0L;
        this.quarterTaskNum = 0L;
        this.semiannualTaskNum = 0L;
        this.yearTaskNum = 0L;
        this.customTaskNum = 0L;
    }

    public Long getTotalTaskNum() {
        return totalTaskNum;
    }

    public void setTotalTaskNum(Long totalTaskNum) {
        this.totalTaskNum = totalTaskNum;
    }

    public Long getMonthlyTaskNum() {
        return monthlyTaskNum;
    }

    public void setMonthlyTaskNum(Long monthlyTaskNum) {
        this.monthlyTaskNum = monthlyTaskNum;
    }

    public Long getQuarterTaskNum() {
        return quarterTaskNum;
    }

    public void setQuarterTaskNum(Long quarterTaskNum) {
        this.quarterTaskNum = quarterTaskNum;
    }

    public Long getSemiannualTaskNum() {
        return semiannualTaskNum;
    }

    public void setSemiannualTaskNum(Long semiannualTaskNum) {
        this.semiannualTaskNum = semiannualTaskNum;
    }

    public Long getYearTaskNum() {
        return yearTaskNum;
    }

    public void setYearTaskNum(Long yearTaskNum) {
        this.yearTaskNum = yearTaskNum;
    }

    public Long getCustomTaskNum() {
        return customTaskNum;
    }

    public void setCustomTaskNum(Long customTaskNum) {
        this.customTaskNum = customTaskNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
