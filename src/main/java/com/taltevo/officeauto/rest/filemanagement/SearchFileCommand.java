/*
 * Search request made of a keyword string, a list of catalog ids to search in, and an owner given
 * by type and id. All four fields are write-only through this class and may be null.
 */
package com.taltevo.officeauto.rest.filemanagement;

import java.util.List;

public class SearchFileCommand {

    private String keywords;
    private List<Long> catalogIds;
    private String ownerType;
    private Long ownerId;

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setCatalogIds(List<Long> catalogIds) {
        this.catalogIds = catalogIds;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }
}
