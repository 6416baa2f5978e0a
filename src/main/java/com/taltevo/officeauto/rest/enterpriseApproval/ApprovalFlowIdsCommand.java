/*
 * Carries a list of flow case ids, which the setter stores as passed.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

import java.util.List;

public class ApprovalFlowIdsCommand {

    private List<Long> flowCaseIds;

    public void setFlowCaseIds(List<Long> flowCaseIds) {
        this.flowCaseIds = flowCaseIds;
    }
}
