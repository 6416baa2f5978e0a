package com.taltevo.officeauto.rest.enterprisemoment;

public class MomentScopeDTO {

    private Long sourceId;
    private String sourceName;
    private String sourceType;

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }
}
