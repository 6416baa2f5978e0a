/*
 * One material line on a flow case: the material, its category and its warehouse, each by id and
 * by name, its type number, the requested quantity and the stock. It is a mutable bean with a
 * getter and setter per field, and RequestMaterialsForFlowCaseCommand carries a list of these. Ids
 * and names are stored separately, so nothing keeps a categoryName in step with its categoryId or
 * a warehouseName with its warehouseId.
 */
package com.taltevo.rest.device_management;

public class MaterialsForFlowCaseDTO {

    private Long categoryId;
    private Long materialId;
    private Long warehouseId;
    /**
     * requestNum and stock are unrelated boxed Longs here, so a request of 5 against a stock of 3
     * is held as given.
     */
    private Long requestNum;
    private Long stock;
    private String typeNo;
    private String warehouseName;
    private String categoryName;
    private String materialName;

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(Long materialId) {
        this.materialId = materialId;
    }

    public Long getWarehouseId() {
        return warehouseId;
    }

    public void setWarehouseId(Long warehouseId) {
        this.warehouseId = warehouseId;
    }

    public Long getRequestNum() {
        return requestNum;
    }

    public void setRequestNum(Long requestNum) {
        this.requestNum = requestNum;
    }

    public Long getStock() {
        return stock;
    }

    public void setStock(Long stock) {
        this.stock = stock;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public void setTypeNo(String typeNo) {
        this.typeNo = typeNo;
    }

    public String getWarehouseName() {
        return warehouseName;
    }

    public void setWarehouseName(String warehouseName) {
        this.warehouseName = warehouseName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getMaterialName() {
        return materialName;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }
}
