/*
 * Recursive bean for an organization tree. Each node carries its name, id, parent id, path,
 * directly linked enterprise id and group type, and trees holds the child nodes as further
 * OrganizationTreeDTO instances. Setters store values as given with no cross-checks, and toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.organization;

import com.taltevo.util.StringHelper;

import java.util.List;

public class OrganizationTreeDTO {
    private String organizationName;
    private Long organizationId;
    private Long parentId;
    private String path;
    private Long directlyEnterpriseId;
    /**
     * A code string that OrganizationGroupType.fromCode can decode.
     */
    private String groupType;
    /**
     * Child nodes, stored by reference. Null and an empty list both pass through unchanged, so a
     * leaf node may carry either.
     */
    private List<OrganizationTreeDTO> trees;

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public Long getOrganizationId() {
        return organizationId;
    }

    public void setOrganizationId(Long organizationId) {
        this.organizationId = organizationId;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Long getDirectlyEnterpriseId() {
        return directlyEnterpriseId;
    }

    public void setDirectlyEnterpriseId(Long directlyEnterpriseId) {
        this.directlyEnterpriseId = directlyEnterpriseId;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public List<OrganizationTreeDTO> getTrees() {
        return trees;
    }

    public void setTrees(List<OrganizationTreeDTO> trees) {
        this.trees = trees;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
