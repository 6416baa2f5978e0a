/*
 * Holds a request to list the work reports of an owner, given by owner type and owner id, together
 * with a module id, with paging done by an anchor.
 */
package com.taltevo.officeauto.rest.workReport;

public class ListWorkReportsCommand {

    private String ownerType;
    private Long ownerId;
    private Long moduleId;
    /**
     * pageAnchor is the only field in this class that has a getter, and null means no anchor was
     * given.
     */
    private Long pageAnchor;

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setModuleId(Long moduleId) {
        this.moduleId = moduleId;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
