/*
 * Read-only category name and router string for one personal-centre content category.
 */
package com.taltevo.rest.personal_center;

public class PersonalCenterContentCategoryDTO {

    private String categoryName;
    private String categoryRouter;

    public String getCategoryName() {
        return categoryName;
    }

    public String getCategoryRouter() {
        return categoryRouter;
    }
}
