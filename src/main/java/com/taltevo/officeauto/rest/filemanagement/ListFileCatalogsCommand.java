/*
 * Request listing catalogs for one owner, given as an id and an ownerType string; both are
 * write-only here.
 */
package com.taltevo.officeauto.rest.filemanagement;

public class ListFileCatalogsCommand {

    private Long ownerId;
    private String ownerType;

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }
}
