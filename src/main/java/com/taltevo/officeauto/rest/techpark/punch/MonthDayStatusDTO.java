/*
 * Mutable bean, held in lists by ListPunchMonthStatusResponse, with a punch date as a Long, a time
 * rule's name and id, a Byte rule type and a Byte exception status. Getters and setters are plain
 * pass-throughs.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class MonthDayStatusDTO {

    private Long punchDate;
    private String timeRuleName;
    /**
     * timeRuleName and timeRuleId are independent fields; setting one does not update the other.
     */
    private Long timeRuleId;
    private Byte ruleType;
    /**
     * Byte, like exceptionStatus in GetPunchDayStatusResponse; null when unset.
     */
    private Byte exceptionStatus;

    public Long getPunchDate() {
        return punchDate;
    }

    public void setPunchDate(Long punchDate) {
        this.punchDate = punchDate;
    }

    public String getTimeRuleName() {
        return timeRuleName;
    }

    public void setTimeRuleName(String timeRuleName) {
        this.timeRuleName = timeRuleName;
    }

    public Long getTimeRuleId() {
        return timeRuleId;
    }

    public void setTimeRuleId(Long timeRuleId) {
        this.timeRuleId = timeRuleId;
    }

    public Byte getRuleType() {
        return ruleType;
    }

    public void setRuleType(Byte ruleType) {
        this.ruleType = ruleType;
    }

    public Byte getExceptionStatus() {
        return exceptionStatus;
    }

    public void setExceptionStatus(Byte exceptionStatus) {
        this.exceptionStatus = exceptionStatus;
    }
}
