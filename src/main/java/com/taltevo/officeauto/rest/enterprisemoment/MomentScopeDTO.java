/*
 * One scope entry holding a source id, name and type. In this class sourceId is read-write,
 * sourceName read-only and sourceType write-only; ScopeType codes are primitive bytes.
 */
package com.taltevo.officeauto.rest.enterprisemoment;

public class MomentScopeDTO {

    private Long sourceId;
    private String sourceName;
    private Byte sourceType;

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceType(Byte sourceType) {
        this.sourceType = sourceType;
    }
}
