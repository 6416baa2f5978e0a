/*
 * Holds a category id and name, both nullable and exposed through getters only.
 */
package com.taltevo.rest.warehouse;

public class ListCategoriesByWarehouseDTO {

    private Long categoryId;
    private String categoryName;

    public Long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }
}
