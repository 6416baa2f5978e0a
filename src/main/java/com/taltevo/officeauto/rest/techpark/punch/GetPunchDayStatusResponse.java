/*
 * Mutable bean describing punch state for one day: time values as boxed Longs, several Byte codes,
 * a list of interval logs and a list of all punch logs, plus name and display strings. Every field
 * has a plain getter and setter with no validation, so any field may be null and lists are held by
 * reference. toString delegates to StringHelper.toJsonString instead of formatting fields here.
 */
package com.taltevo.officeauto.rest.techpark.punch;

import com.taltevo.util.StringHelper;

import java.util.List;

public class GetPunchDayStatusResponse {
    private Long punchDate;
    private Long expiryTime;
    /**
     * Boxed Byte, so a value above 127 cannot be stored; null when unset.
     */
    private Byte punchTimesPerDay;
    private Byte punchType;
    private Integer punchIntervalNo;
    private Long punchNormalTime;
    private Byte clockStatus;
    /**
     * Holds PunchIntevalLogDTO entries, a different element type from the PunchLogDTO entries in
     * allPunchLogs.
     */
    private List<PunchIntevalLogDTO> intervals;
    /**
     * A plain String, not a collection; any separators inside it are not parsed by this class.
     */
    private String statusList;
    /**
     * Boxed Boolean with three states: true, false and null when unset; unboxing null in a
     * condition throws NullPointerException.
     */
    private Boolean updateLastOffDutyFlag;
    private String timeRuleName;
    private Byte exceptionStatus;
    private String statusDisplay;
    private List<PunchLogDTO> allPunchLogs;

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public Byte getPunchTimesPerDay() {
        return punchTimesPerDay;
    }

    public void setPunchTimesPerDay(Byte punchTimesPerDay) {
        this.punchTimesPerDay = punchTimesPerDay;
    }

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public Integer getPunchIntervalNo() {
        return punchIntervalNo;
    }

    public void setPunchIntervalNo(Integer punchIntervalNo) {
        this.punchIntervalNo = punchIntervalNo;
    }

    public Long getPunchNormalTime() {
        return punchNormalTime;
    }

    public void setPunchNormalTime(Long punchNormalTime) {
        this.punchNormalTime = punchNormalTime;
    }

    public Byte getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(Byte clockStatus) {
        this.clockStatus = clockStatus;
    }

    public List<PunchIntevalLogDTO> getIntervals() {
        return intervals;
    }

    /**
     * Stores the caller's list reference; later changes to that list are visible through
     * getIntervals.
     */
    public void setIntervals(List<PunchIntevalLogDTO> intervals) {
        this.intervals = intervals;
    }

    public String getStatusList() {
        return statusList;
    }

    public void setStatusList(String statusList) {
        this.statusList = statusList;
    }

    public Boolean getUpdateLastOffDutyFlag() {
        return updateLastOffDutyFlag;
    }

    public void setUpdateLastOffDutyFlag(Boolean updateLastOffDutyFlag) {
        this.updateLastOffDutyFlag = updateLastOffDutyFlag;
    }

    public String getTimeRuleName() {
        return timeRuleName;
    }

    public void setTimeRuleName(String timeRuleName) {
        this.timeRuleName = timeRuleName;
    }

    public Byte getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(Byte exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }

    public String getStatusDisplay() {
        return statusDisplay;
    }

    public void setStatusDisplay(String statusDisplay) {
        this.statusDisplay = statusDisplay;
    }

    public List<PunchLogDTO> getAllPunchLogs() {
        return allPunchLogs;
    }

    /**
     * Stores the caller's list reference as is, like setIntervals.
     */
    public void setAllPunchLogs(List<PunchLogDTO> allPunchLogs) {
        this.allPunchLogs = allPunchLogs;
    }

    @Override
    public String toString() {
        // Output comes wholly from StringHelper.toJsonString; no field is formatted in this class.
        return StringHelper.toJsonString(this);
    }
}
