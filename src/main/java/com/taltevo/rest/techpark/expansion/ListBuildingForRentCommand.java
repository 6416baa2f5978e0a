/*
 * Collects the filters for listing buildings for rent: area bounds, price bounds, type, user,
 * building, project, category and house resource type, plus a page anchor. Only pageAnchor can be
 * read back here; every other field has just a setter, and all are nullable, so an unset filter is
 * null.
 */
package com.taltevo.rest.techpark.expansion;

import java.math.BigDecimal;
public class ListBuildingForRentCommand {

    /**
     * The bounds are BigDecimal, so decimal values keep their exact scale; nothing here checks
     * that the minimum is at most the maximum, or the lowest price at most the highest.
     */
    private BigDecimal minimumArea;
    private BigDecimal maximumArea;
    private BigDecimal lowestPrice;
    private BigDecimal highestPrice;
    private String type;
    private Long userId;
    private Long buildingId;
    private Long projectId;
    private Long categoryId;
    private String houseResourceType;

    private Long pageAnchor;

    public Long getPageAnchor() {
        return pageAnchor;
    }

    public void setMinimumArea(BigDecimal minimumArea) {
        this.minimumArea = minimumArea;
    }

    public void setMaximumArea(BigDecimal maximumArea) {
        this.maximumArea = maximumArea;
    }

    public void setLowestPrice(BigDecimal lowestPrice) {
        this.lowestPrice = lowestPrice;
    }

    public void setHighestPrice(BigDecimal highestPrice) {
        this.highestPrice = highestPrice;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setBuildingId(Long buildingId) {
        this.buildingId = buildingId;
    }

    public void setProjectId(Long projectId) {
        this.projectId = projectId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setHouseResourceType(String houseResourceType) {
        this.houseResourceType = houseResourceType;
    }
}
