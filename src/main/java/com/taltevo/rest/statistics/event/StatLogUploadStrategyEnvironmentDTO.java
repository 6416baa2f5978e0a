/*
 * Holds one set of upload settings: an access string, a byte strategy code and two Integer
 * parameters, plus a JSON toString. Nothing here ties the parameters to the strategy code, so both
 * may be set, or both may be null, at the same time.
 */
package com.taltevo.rest.statistics.event;

import com.taltevo.util.StringHelper;

public class StatLogUploadStrategyEnvironmentDTO {
    private String access;
    /**
     * StatLogUploadStrategy.fromCode takes a Byte, so this value can be passed to it directly; an
     * unknown code gives null.
     */
    private Byte strategy;
    private Integer intervalSeconds;
    private Integer timesPerDay;

    public String getAccess() {
        return access;
    }

    public void setAccess(String access) {
        this.access = access;
    }

    public Byte getStrategy() {
        return strategy;
    }

    public void setStrategy(Byte strategy) {
        this.strategy = strategy;
    }

    public Integer getIntervalSeconds() {
        return intervalSeconds;
    }

    public void setIntervalSeconds(Integer intervalSeconds) {
        this.intervalSeconds = intervalSeconds;
    }

    public Integer getTimesPerDay() {
        return timesPerDay;
    }

    public void setTimesPerDay(Integer timesPerDay) {
        this.timesPerDay = timesPerDay;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
