/*
 * Carries a search request made of categoryId, warehouseId, namespaceId, a materialName string and
 * the paging pair pageSize and pageAnchor. Each field is boxed, nullable and written through its
 * own setter. pageAnchor has the same Long type as the nextPageAnchor of
 * SearchMaterialsByCategoryResponse.
 */
package com.taltevo.rest.warehouse;

public class SearchMaterialsByCategoryCommand {

    private Long categoryId;
    private Long warehouseId;
    private Integer namespaceId;
    private String materialName;
    private Integer pageSize;
    private Long pageAnchor;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setPageAnchor(Long pageAnchor) {
        this.pageAnchor = pageAnchor;
    }
}
