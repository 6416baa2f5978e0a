/*
 * Describes one shift swap between two people: the date concerned, then a request group and a
 * target group with the same five fields each (person id, contact name, shift rule id, shift rule
 * name and detail id). It is plain data with no validation, and every field starts null.
 */
package com.taltevo.officeauto.rest.techpark.punch;

/**
 * The request and target fields mirror each other one for one, so a change to one side usually
 * needs the matching change on the other.
 */
public class ExchangeTargetDTO {
    private Long exchangeDate; //调休的原始日期
    private Long requestUid; //请求人的ID
    private String requestContactName; //请求人的姓名
    private Long requestTimeRuleId; //请求人的目标班次的ID
    private String requestTimeRuleName; //请求人的目标班次名称
    private Long requestDetailId; //请求人的detailId

    private Long targetUid; //被请求人的ID
    private String targetContactName; //被请求人的姓名
    private Long targetTimeRuleId; //被请求人的目标班次的ID
    private String targetTimeRuleName; //被请求人的目标班次名称
    private Long targetDetailId; //被请求人的detailId

    /**
     * The date is held as a Long rather than a date type, so its unit and epoch are set by
     * whatever fills it.
     */
    public Long getExchangeDate() {
        return exchangeDate;
    }

    public void setExchangeDate(Long exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    /**
     * The accessors are not in field order (the detail id comes before the contact name), so go by
     * name, not position, when adding members.
     */
    public Long getRequestUid() {
        return requestUid;
    }

    public void setRequestUid(Long requestUid) {
        this.requestUid = requestUid;
    }

    public Long getRequestDetailId() {
        return requestDetailId;
    }

    public void setRequestDetailId(Long requestDetailId) {
        this.requestDetailId = requestDetailId;
    }

    public String getRequestContactName() {
        return requestContactName;
    }

    public void setRequestContactName(String requestContactName) {
        this.requestContactName = requestContactName;
    }

    public Long getRequestTimeRuleId() {
        return requestTimeRuleId;
    }

    public void setRequestTimeRuleId(Long requestTimeRuleId) {
        this.requestTimeRuleId = requestTimeRuleId;
    }

    public String getRequestTimeRuleName() {
        return requestTimeRuleName;
    }

    public void setRequestTimeRuleName(String requestTimeRuleName) {
        this.requestTimeRuleName = requestTimeRuleName;
    }

    /**
     * The target side repeats the request side's accessor layout, detail id included.
     */
    public Long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(Long targetUid) {
        this.targetUid = targetUid;
    }

    public Long getTargetDetailId() {
        return targetDetailId;
    }

    public void setTargetDetailId(Long targetDetailId) {
        this.targetDetailId = targetDetailId;
    }

    public String getTargetContactName() {
        return targetContactName;
    }

    public void setTargetContactName(String targetContactName) {
        this.targetContactName = targetContactName;
    }

    public Long getTargetTimeRuleId() {
        return targetTimeRuleId;
    }

    public void setTargetTimeRuleId(Long targetTimeRuleId) {
        this.targetTimeRuleId = targetTimeRuleId;
    }

    public String getTargetTimeRuleName() {
        return targetTimeRuleName;
    }

    public void setTargetTimeRuleName(String targetTimeRuleName) {
        this.targetTimeRuleName = targetTimeRuleName;
    }
}
