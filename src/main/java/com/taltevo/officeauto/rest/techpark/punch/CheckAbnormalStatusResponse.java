/*
 * Exposes getters over four fields: a Byte status code, an approval route string, a form flag
 * string and a source id, all null by default.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class CheckAbnormalStatusResponse {

    private Byte abnormalStatus;
    private String approvalRoute;
    private String formFlag;
    private Long sourceId;

    public Byte getAbnormalStatus() {
        return abnormalStatus;
    }

    public String getApprovalRoute() {
        return approvalRoute;
    }

    public String getFormFlag() {
        return formFlag;
    }

    public Long getSourceId() {
        return sourceId;
    }
}
