/*
 * Holds the query for listing hot tags: a page size, a service type string, and filters for module
 * type, namespace and category. Each field is nullable and has a getter and a setter. toString
 * hands the whole object to StringHelper.toJsonString, so log output shows every field.
 */
package com.taltevo.rest.hotTag;

import com.taltevo.util.StringHelper;

public class ListHotTagCommand {
    /**
     * This is boxed, so null means no page size was given, and no bound on the size is enforced
     * here.
     */
    private Integer pageSize;
    private String serviceType;
    private Byte moduleType;
    private Integer namespaceId;
    private Long categoryId;

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public Byte getModuleType() {
        return moduleType;
    }

    public void setModuleType(Byte moduleType) {
        this.moduleType = moduleType;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
