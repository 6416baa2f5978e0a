/*
 * Carries one punch record: when it happened, its clock status, punch type and interval number,
 * display strings, request and approval data, and location and Wi-Fi text. The punchType field is
 * a Byte, the same type that PunchType.fromCode accepts, and punchTypeDisplay holds its text
 * beside it.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PunchLogDTO {

    private Byte clockStatus;
    /**
     * punchTime and ruleTime are boxed Longs whose unit this class does not fix, and null means
     * the value was not set.
     */
    private Long punchTime;
    private String statusString;
    private String requestToken;
    private Byte approvalStatus;
    private Integer punchIntervalNo;
    private Long ruleTime;
    /**
     * punchType and punchTypeDisplay have separate setters, so nothing keeps the code and its
     * display text in step, and callers must set both.
     */
    private Byte punchType;
    private String punchTypeDisplay;
    private String createTypeString;
    private String locationInfo;
    private String wifiInfo;

    public Byte getClockStatus() {
        return clockStatus;
    }

    public void setClockStatus(Byte clockStatus) {
        this.clockStatus = clockStatus;
    }

    public Long getPunchTime() {
        return punchTime;
    }

    public void setPunchTime(Long punchTime) {
        this.punchTime = punchTime;
    }

    public String getStatusString() {
        return statusString;
    }

    public void setStatusString(String statusString) {
        this.statusString = statusString;
    }

    /**
     * requestToken, approvalStatus, ruleTime, locationInfo and wifiInfo have getters only, so no
     * method in this class changes them and they default to null.
     */
    public String getRequestToken() {
        return requestToken;
    }

    public Byte getApprovalStatus() {
        return approvalStatus;
    }

    public Integer getPunchIntervalNo() {
        return punchIntervalNo;
    }

    public void setPunchIntervalNo(Integer punchIntervalNo) {
        this.punchIntervalNo = punchIntervalNo;
    }

    public Long getRuleTime() {
        return ruleTime;
    }

    public Byte getPunchType() {
        return punchType;
    }

    public void setPunchType(Byte punchType) {
        this.punchType = punchType;
    }

    public String getPunchTypeDisplay() {
        return punchTypeDisplay;
    }

    public void setPunchTypeDisplay(String punchTypeDisplay) {
        this.punchTypeDisplay = punchTypeDisplay;
    }

    public String getCreateTypeString() {
        return createTypeString;
    }

    public void setCreateTypeString(String createTypeString) {
        this.createTypeString = createTypeString;
    }

    public String getLocationInfo() {
        return locationInfo;
    }

    public String getWifiInfo() {
        return wifiInfo;
    }
}
