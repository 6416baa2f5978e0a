/*
 * Request naming the organization, punch rule, target person, that person's detail id and the swap
 * date, for an exchange-back date query.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class ListPunchScheduleExchangeBackDateCommand {
    private Long organizationId;
    private Long punchRuleId;
    /**
     * targetUid, targetDetailId and exchangeDate share their names and Long types with fields of
     * ExchangeTargetDTO, so values can be copied across directly. There is no toString override,
     * so printing the object shows only its default identity.
     */
    private Long targetUid;
    private Long targetDetailId;
    private Long exchangeDate;

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getPunchRuleId() {
        return punchRuleId;
    }

    public void setPunchRuleId(Long punchRuleId) {
        this.punchRuleId = punchRuleId;
    }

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

    public Long getExchangeDate() {
        return exchangeDate;
    }

    public void setExchangeDate(Long exchangeDate) {
        this.exchangeDate = exchangeDate;
    }
}
