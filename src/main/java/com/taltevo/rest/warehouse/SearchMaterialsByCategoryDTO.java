/*
 * Holds one material entry: a name, a typeNo string, a materialId and a Long stock, all nullable
 * and exposed through getters.
 */
package com.taltevo.rest.warehouse;

public class SearchMaterialsByCategoryDTO {

    private String materialName;
    private String typeNo;
    private Long materialId;
    private Long stock;

    public String getMaterialName() {
        return materialName;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public Long getMaterialId() {
        return materialId;
    }

    public Long getStock() {
        return stock;
    }
}
