/*
 * Wraps the list of ApprovalCategoryDTO entries given back for a scene.
 */
package com.taltevo.officeauto.rest.approval;

import java.util.List;

public class ListApprovalCategoryBySceneResponse {

    private List<ApprovalCategoryDTO> categoryList;

    public List<ApprovalCategoryDTO> getCategoryList() {
        return categoryList;
    }
}
