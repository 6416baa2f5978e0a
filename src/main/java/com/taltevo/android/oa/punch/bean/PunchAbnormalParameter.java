/*
 * Carries the punch an abnormal-punch request refers to; all fields are boxed, so each reads as
 * null until set, and the class only stores and returns them.
 */
package com.taltevo.android.oa.punch.bean;

/**
 * The punch an abnormal-punch request is about: the day, the rule time, the punch kind and the
 * interval number.
 */
public class PunchAbnormalParameter {
    private Long queryDateTimes;
    private Long ruleTime;
    private Byte punchType;
    /**
     * Which interval of the day the punch belongs to, paired with punchType to single out one
     * punch.
     */
    private Integer punchIntervalNo;

    public Long getQueryDateTimes() {
        return queryDateTimes;
    }

    public void setQueryDateTimes(Long queryDateTimes) {
        this.queryDateTimes = queryDateTimes;
    }

    public Long getRuleTime() {
        return ruleTime;
    }

    public void setRuleTime(Long ruleTime) {
        this.ruleTime = ruleTime;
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
}
