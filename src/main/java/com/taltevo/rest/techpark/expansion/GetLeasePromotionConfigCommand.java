/*
 * Carries a single nullable categoryId, which can be set but has no getter here.
 */
package com.taltevo.rest.techpark.expansion;

public class GetLeasePromotionConfigCommand {

    private Long categoryId;

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }
}
