/*
 * A mutable row model that pairs a display name and a selection flag with the server object it
 * came from. GoodsListUtils fills the name and exactly one of the three DTO fields for each row.
 * Nothing here ties type to which DTO is present, so code reading a row should null-check the DTO
 * it expects.
 */
package com.taltevo.android.oa.goodsreceive.model.bean;

import com.taltevo.rest.warehouse.ListCategoriesByWarehouseDTO;
import com.taltevo.rest.warehouse.ListWarehousesByCommunityDTO;
import com.taltevo.rest.warehouse.SearchMaterialsByCategoryDTO;

/**
 * One row of the goods picker: a warehouse (type 0), a category (1) or a material (2).
 * The picker screen also keeps its choices of all three steps in one of these.
 */
public class CommonSelectDto {
    /**
     * Copied from the caller of GoodsListUtils and not derived from which DTO is set.
     */
    private int type;
    private String name;
    /**
     * Read by GoodsSelectHolder to decide on the check mark. It defaults to false.
     */
    private boolean selected;
    /**
     * The raw server objects are kept so the picker can read their data beyond the name.
     */
    private ListWarehousesByCommunityDTO warehousesDTO;
    private ListCategoriesByWarehouseDTO categoryDTO;
    private SearchMaterialsByCategoryDTO materialDTO;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ListWarehousesByCommunityDTO getWarehousesDTO() {
        return warehousesDTO;
    }

    public void setWarehousesDTO(ListWarehousesByCommunityDTO warehousesDTO) {
        this.warehousesDTO = warehousesDTO;
    }

    public ListCategoriesByWarehouseDTO getCategoryDTO() {
        return categoryDTO;
    }

    public void setCategoryDTO(ListCategoriesByWarehouseDTO categoryDTO) {
        this.categoryDTO = categoryDTO;
    }

    public SearchMaterialsByCategoryDTO getMaterialDTO() {
        return materialDTO;
    }

    public void setMaterialDTO(SearchMaterialsByCategoryDTO materialDTO) {
        this.materialDTO = materialDTO;
    }
}
