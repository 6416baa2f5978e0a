/*
 * Request carrying a namespace id and a project id, both nullable, with toString delegating to
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.dingzhi.inno;

import com.taltevo.util.StringHelper;

public class GetPopupAdvertisementCommand {
    private Integer namespaceId;
    /**
     * A Long while namespaceId is an Integer, so the two ids cover different ranges.
     */
    private Long projectId;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public Long getProjectId() {
        return projectId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }
}
