/*
 * A request that counts tasks, set only through setters. It carries an app, a service type, a
 * deadline and an operation time, a status, a relation type, the organization and a createTime
 * list.
 */
package com.taltevo.rest.generaltask;

import java.util.List;

public class CountGeneralTasksCommand {
    private Long originAppId;
    private String serviceType;
    private Long deadline;
    private Long operationTime;
    private Byte status;


    /**
     * A Byte code. GeneralTaskRelationType.fromCode maps 0 through 3 onto its constants and any
     * other value to null.
     */
    private Byte relationType;
    private Long organizationId;
    /**
     * A list of Long values rather than a single time; this class places no limit on its length.
     */
    private List<Long> createTime;

    public void setRelationType(Byte relationType) {
        this.relationType = relationType;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public void setCreateTime(List<Long> createTime) {
        this.createTime = createTime;
    }

    public void setOriginAppId(Long originAppId) {
        this.originAppId = originAppId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setDeadline(Long deadline) {
        this.deadline = deadline;
    }

    public void setOperationTime(Long operationTime) {
        this.operationTime = operationTime;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }
}
