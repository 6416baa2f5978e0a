/*
 * Holds the filters for the hot tag required-flag query: a module type code, a namespace id, a
 * category id and a service type. The service type is a plain string, so nothing here checks it
 * against HotTagServiceType.
 */
package com.taltevo.rest.hotTag;

public class GetHotTagRequiredFlagCommand {

    private Byte moduleType;
    private Integer namespaceId;
    private Long categoryId;
    private String serviceType;

    public void setModuleType(Byte moduleType) {
        this.moduleType = moduleType;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
