/*
 * Holds the values that every punch record row reads from one shared object: the queried day, now,
 * the punch day and interval, the punch kind and status, the abnormal status with its approval
 * route and form, and whether the records are the user's own. The class only stores and returns
 * them; boxed fields read as null until set, while myself is a primitive and starts as false.
 */
package com.taltevo.android.oa.punch.bean;

/**
 * What the punch record rows share: the queried day, now, the punch day and interval, the day's
 * punch status, the abnormal status with its approval route and form, and whether the records
 * are the user's own.
 */
public class PunchNewViewParameter {
    /**
     * The Long fields hold millisecond times; compare days with PunchDateUtils rather than with
     * ==, since they may fall at different moments of the same day.
     */
    private Long queryDate;
    private Long nowDate;
    private Long punchDate;
    private Integer punchClockIntervalNo;
    private Byte punchClockTypeCode;
    /**
     * Status code, with the text to show for it kept next to it in punchClockStatusDisplay.
     */
    private Byte punchClockStatus;
    private String punchClockStatusDisplay;
    /**
     * Code of the abnormal status; approvalRoute, sourceId and formFlag go with it when the rows
     * open an approval or form.
     */
    private Byte abnormalStatus;
    private String approvalRoute;
    private Long sourceId;
    private String formFlag;
    /**
     * Primitive, so an unset parameter means the records are not the user's own.
     */
    private boolean myself;

    public Long getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(Long queryDate) {
        this.queryDate = queryDate;
    }

    public Long getNowDate() {
        return nowDate;
    }

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public Integer getPunchClockIntervalNo() {
        return punchClockIntervalNo;
    }

    public void setPunchClockIntervalNo(Integer punchClockIntervalNo) {
        this.punchClockIntervalNo = punchClockIntervalNo;
    }

    public Byte getPunchClockTypeCode() {
        return punchClockTypeCode;
    }

    public void setPunchClockTypeCode(Byte punchClockTypeCode) {
        this.punchClockTypeCode = punchClockTypeCode;
    }

    public Byte getPunchClockStatus() {
        return punchClockStatus;
    }

    public void setPunchClockStatus(Byte punchClockStatus) {
        this.punchClockStatus = punchClockStatus;
    }

    public String getPunchClockStatusDisplay() {
        return punchClockStatusDisplay;
    }

    public void setPunchClockStatusDisplay(String punchClockStatusDisplay) {
        this.punchClockStatusDisplay = punchClockStatusDisplay;
    }

    public Byte getAbnormalStatus() {
        return abnormalStatus;
    }

    public void setAbnormalStatus(Byte abnormalStatus) {
        this.abnormalStatus = abnormalStatus;
    }

    public String getApprovalRoute() {
        return approvalRoute;
    }

    public void setApprovalRoute(String approvalRoute) {
        this.approvalRoute = approvalRoute;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getFormFlag() {
        return formFlag;
    }

    public void setFormFlag(String formFlag) {
        this.formFlag = formFlag;
    }

    public boolean isMyself() {
        return myself;
    }

    public void setMyself(boolean myself) {
        this.myself = myself;
    }
}
