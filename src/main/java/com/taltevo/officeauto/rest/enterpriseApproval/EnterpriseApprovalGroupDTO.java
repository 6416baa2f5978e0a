/*
 * Names one group and holds the EnterpriseApprovalDTO entries in it. The getter returns the stored
 * list itself, not a copy.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

import java.util.List;

public class EnterpriseApprovalGroupDTO {

    private String name;
    private List<EnterpriseApprovalDTO> approvals;

    public String getName() {
        return name;
    }

    public List<EnterpriseApprovalDTO> getApprovals() {
        return approvals;
    }
}
