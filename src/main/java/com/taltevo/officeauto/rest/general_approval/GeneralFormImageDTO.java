/*
 * Carries two image upload limits, limitPerSize and limitCount. Both are boxed Integers, so either
 * one reads as null when it was never filled.
 */
package com.taltevo.officeauto.rest.general_approval;

public class GeneralFormImageDTO {

    private Integer limitPerSize;
    private Integer limitCount;

    public Integer getLimitPerSize() {
        return limitPerSize;
    }

    public Integer getLimitCount() {
        return limitCount;
    }
}
