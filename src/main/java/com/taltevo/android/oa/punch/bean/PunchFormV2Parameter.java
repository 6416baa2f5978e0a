/*
 * Groups what a punch request form is opened with: owner and source ids plus a nested
 * abnormal-punch description, all null until set.
 */
package com.taltevo.android.oa.punch.bean;

/**
 * What a punch request form is opened with (as JSON): the organization, the source record and
 * the abnormal punch it is about.
 */
public class PunchFormV2Parameter {
    private Long ownerId;
    private Long sourceId;
    /**
     * Held by reference; changing the PunchAbnormalParameter after setting it changes what this
     * object carries.
     */
    private PunchAbnormalParameter abnormalParameter;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public PunchAbnormalParameter getAbnormalParameter() {
        return abnormalParameter;
    }

    public void setAbnormalParameter(PunchAbnormalParameter abnormalParameter) {
        this.abnormalParameter = abnormalParameter;
    }
}
