/*
 * Bean for the settings of one rental instance: resource type id, page type, pay mode,
 * community-limit and invoice-entry flags, and an identify string. All fields are boxed or
 * reference types, so an unset setting is null, and the setters store values unchanged with no
 * range checks. toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.portal;

import com.taltevo.util.StringHelper;

public class RentalInstanceConfig {
    private Long resourceTypeId;
    private Byte pageType;
    private Byte payMode;
    /**
     * Nullable byte flag, where null means the flag was never set, as distinct from any stored
     * value.
     */
    private Byte limitCommunityFlag;
    private Byte invoiceEntryFlag;
    private String identify;

    public Long getResourceTypeId() {
        return resourceTypeId;
    }

    public void setResourceTypeId(Long resourceTypeId) {
        this.resourceTypeId = resourceTypeId;
    }

    public Byte getPageType() {
        return pageType;
    }

    public void setPageType(Byte pageType) {
        this.pageType = pageType;
    }

    public Byte getPayMode() {
        return payMode;
    }

    public void setPayMode(Byte payMode) {
        this.payMode = payMode;
    }

    public Byte getLimitCommunityFlag() {
        return limitCommunityFlag;
    }

    public void setLimitCommunityFlag(Byte limitCommunityFlag) {
        this.limitCommunityFlag = limitCommunityFlag;
    }

    public Byte getInvoiceEntryFlag() {
        return invoiceEntryFlag;
    }

    public void setInvoiceEntryFlag(Byte invoiceEntryFlag) {
        this.invoiceEntryFlag = invoiceEntryFlag;
    }

    public String getIdentify() {
        return identify;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
