package com.taltevo.rest.device_management;

import com.taltevo.util.StringHelper;

public class CountMaintenanceDeviceResponse {
    /**
     * Not derived from the period counters. For example, setting monthly to 3 and year to 2 leaves
     * total at 0 until it is set explicitly.
     */
    private Long totalDeviceNum;

    private Long monthlyDeviceNum;

    private Long quarterDeviceNum;

    private Long semiannualDeviceNum;

    private Long yearDeviceNum;

    private Long customDeviceNum;

    /**
     * Every counter is given a non-null default, so a period with no devices reads 0. Passing null
     * to a setter undoes this for that field.
     */
    public CountMaintenanceDeviceResponse() {
        this.totalDeviceNum = 0L;
        this.monthlyDeviceNum = 0L;
        this.quarterDeviceNum = 0L;
        this.semiannualDeviceNum = 0L;
        this.yearDeviceNum = 0L;
        this.customDeviceNum = 0L;
    }

    public Long getTotalDeviceNum() {
        return totalDeviceNum;
    }

    public void setTotalDeviceNum(Long totalDeviceNum) {
        this.totalDeviceNum = totalDeviceNum;
    }

    public Long getMonthlyDeviceNum() {
        return monthlyDeviceNum;
    }

    public void setMonthlyDeviceNum(Long monthlyDeviceNum) {
        this.monthlyDeviceNum = monthlyDeviceNum;
    }

    public Long getQuarterDeviceNum() {
        return quarterDeviceNum;
    }

    public void setQuarterDeviceNum(Long quarterDeviceNum) {
        this.quarterDeviceNum = quarterDeviceNum;
    }

    public Long getSemiannualDeviceNum() {
        return semiannualDeviceNum;
    }

    public void setSemiannualDeviceNum(Long semiannualDeviceNum) {
        this.semiannualDeviceNum = semiannualDeviceNum;
    }

    public Long getYearDeviceNum() {
        return yearDeviceNum;
    }

    public void setYearDeviceNum(Long yearDeviceNum) {
        this.yearDeviceNum = yearDeviceNum;
    }

    public Long getCustomDeviceNum() {
        return customDeviceNum;
    }

    public void setCustomDeviceNum(Long customDeviceNum) {
        this.customDeviceNum = customDeviceNum;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
