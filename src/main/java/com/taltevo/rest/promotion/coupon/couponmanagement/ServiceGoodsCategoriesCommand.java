/*
 * Mutable holder that callers fill through setters and read through getters. It holds a merchant
 * id, a service type, an apiType string and two tag key/name pairs, all null until set and never
 * validated here.
 */
package com.taltevo.rest.promotion.coupon.couponmanagement;

/**
 * 服务商品分类信息
 */
public class ServiceGoodsCategoriesCommand {

    private Long merchantId;

    private Long serviceType;

    private String apiType;

    /**
     * Each key is stored separately from its name, so nothing ensures that tag1Key and tag1Name,
     * or tag2Key and tag2Name, describe the same tag; a caller setting one should set its partner.
     */
    private String tag1Key;

    private String tag1Name;

    private String tag2Key;

    private String tag2Name;

    public Long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(Long merchantId) {
        this.merchantId = merchantId;
    }

    public Long getServiceType() {
        return serviceType;
    }

    public void setServiceType(Long serviceType) {
        this.serviceType = serviceType;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public String getTag1Key() {
        return tag1Key;
    }

    public void setTag1Key(String tag1Key) {
        this.tag1Key = tag1Key;
    }

    public String getTag1Name() {
        return tag1Name;
    }

    public void setTag1Name(String tag1Name) {
        this.tag1Name = tag1Name;
    }

    public String getTag2Key() {
        return tag2Key;
    }

    public void setTag2Key(String tag2Key) {
        this.tag2Key = tag2Key;
    }

    public String getTag2Name() {
        return tag2Name;
    }

    public void setTag2Name(String tag2Name) {
        this.tag2Name = tag2Name;
    }
}
