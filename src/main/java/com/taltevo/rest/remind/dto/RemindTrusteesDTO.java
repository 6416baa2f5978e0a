package com.taltevo.rest.remind.dto;

public class RemindTrusteesDTO {

    private Long targetUid;
    private String targetContactName;
    private Long targetDetailId;
    private Long organizationId;
    private Long id;

    public Long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(Long targetUid) {
        this.targetUid = targetUid;
    }

    public String getTargetContactName() {
        return targetContactName;
    }

    public Long getTargetDetailId() {
        return targetDetailId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getId() {
        return id;
    }
}
