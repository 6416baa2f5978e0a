/*
 * Holds one popup advertisement record as a mutable bean: two Integer counters, a Long id and two
 * URL strings, each with a plain getter and setter. Nothing is validated, so any field may be null
 * when unset, and a caller gets back exactly what it stored.
 */
package com.taltevo.rest.dingzhi.inno;

import com.taltevo.util.StringHelper;

public class GetPopupAdvertisementResponse {
    private Integer dayShowTimes;
    private Integer intervalTime;
    private Long id;
    private String adContentUrl;
    private String targetUrl;

    public Integer getDayShowTimes() {
        return dayShowTimes;
    }

    public void setDayShowTimes(Integer dayShowTimes) {
        this.dayShowTimes = dayShowTimes;
    }

    public Integer getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(Integer intervalTime) {
        this.intervalTime = intervalTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAdContentUrl() {
        return adContentUrl;
    }

    public void setAdContentUrl(String adContentUrl) {
        this.adContentUrl = adContentUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    @Override
    public String toString() {
        // The text comes entirely from StringHelper.toJsonString applied to this object; nothing
        // is formatted here.
        return StringHelper.toJsonString(this);
    }
}
