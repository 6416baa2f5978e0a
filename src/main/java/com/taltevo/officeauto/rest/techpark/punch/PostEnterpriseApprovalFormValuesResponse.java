/*
 * Result carrying a flow id, a module id and a module type string, read through getters only and
 * null by default.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PostEnterpriseApprovalFormValuesResponse {

    private Long flowId;
    private Long moduleId;
    private String moduleType;

    public Long getFlowId() {
        return flowId;
    }

    public Long getModuleId() {
        return moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }
}
