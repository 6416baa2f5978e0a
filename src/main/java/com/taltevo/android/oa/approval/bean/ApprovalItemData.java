package com.taltevo.android.oa.approval.bean;

import com.taltevo.officeauto.rest.enterpriseApproval.EnterpriseApprovalDTO;

/**
 * A row of the list of approvals to start: a group heading (type 1, name) or an approval
 * (type 2, dto).
 */
public class ApprovalItemData {
    private int type;
    private String name;
    private EnterpriseApprovalDTO dto;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public EnterpriseApprovalDTO getDto() {
        return dto;
    }

    public void setDto(EnterpriseApprovalDTO dto) {
        this.dto = dto;
    }
}
