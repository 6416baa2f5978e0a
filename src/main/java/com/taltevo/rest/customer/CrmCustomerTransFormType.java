/*
 * Pairs two constants with snake_case names and maps a name back to its constant.
 */
package com.taltevo.rest.customer;

import org.apache.commons.lang.StringUtils;

/**
 * <p>转换成的表单类型</p>
 */
public enum CrmCustomerTransFormType {
    ENTERPRISE_CUSTOMER("enterprise_customer"),
    ORGANIZATION_OWNER("organization_owner");

    private String name;

    private CrmCustomerTransFormType (String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public static CrmCustomerTransFormType fromName(String name) {
        // StringUtils.isNotEmpty rejects both null and the empty string, so either returns null,
        // as does any name other than the two listed, which are matched case-sensitively.
        if (StringUtils.isNotEmpty(name)) {
            for (CrmCustomerTransFormType value : CrmCustomerTransFormType.values()) {
                if (value.name.equals(name)) {
                    return value;
                }
            }
        }
        return null;
    }
}
