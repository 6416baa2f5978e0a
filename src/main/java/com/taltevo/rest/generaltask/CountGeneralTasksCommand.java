package com.taltevo.rest.generaltask;

import java.util.List;

public class CountGeneralTasksCommand {

    private Byte relationType;
    private Long organizationId;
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
}
