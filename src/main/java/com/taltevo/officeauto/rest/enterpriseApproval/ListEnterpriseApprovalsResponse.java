/*
 * Top of the approval listing: a list of groups, each with its own EnterpriseApprovalDTO entries,
 * returned without copying.
 */
package com.taltevo.officeauto.rest.enterpriseApproval;

import java.util.List;

public class ListEnterpriseApprovalsResponse {

    private List<EnterpriseApprovalGroupDTO> groups;

    public List<EnterpriseApprovalGroupDTO> getGroups() {
        return groups;
    }
}
