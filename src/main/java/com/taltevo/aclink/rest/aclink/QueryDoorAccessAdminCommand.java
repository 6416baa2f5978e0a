/*
 * Query parameters for listing door access records: an owner scope given as id plus type byte, an
 * optional door type and search text, and cursor-style paging through an anchor and a page size.
 */
package com.taltevo.aclink.rest.aclink;

public class QueryDoorAccessAdminCommand {
    private Long ownerId;
    private Byte ownerType;
    private Byte doorType;
    private String search;
    /**
     * This paging cursor is a Long anchor rather than a page number, so callers pass a position
     * instead of an offset.
     */
    private Long pageAnchor;
    /**
     * This is a boxed Integer, so an absent page size stays null rather than becoming zero.
     */
    private Integer pageSize;

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Byte getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(Byte ownerType) {
        this.ownerType = ownerType;
    }

    public Byte getDoorType() {
        return doorType;
    }

    public void setDoorType(Byte doorType) {
        this.doorType = doorType;
    }

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }
}
