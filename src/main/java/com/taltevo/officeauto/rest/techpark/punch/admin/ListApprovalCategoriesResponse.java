/*
 * Returns a list of approval categories together with a URL string, both reached through getters
 * only.
 */
package com.taltevo.officeauto.rest.techpark.punch.admin;

import com.taltevo.officeauto.rest.approval.ApprovalCategoryDTO;
import java.util.List;

public class ListApprovalCategoriesResponse {

    private List<ApprovalCategoryDTO> categoryList;
    private String url;

    public List<ApprovalCategoryDTO> getCategoryList() {
        return categoryList;
    }

    public String getUrl() {
        return url;
    }
}
