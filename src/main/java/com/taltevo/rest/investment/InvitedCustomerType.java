/*
 * Maps three invited-customer kinds to a byte code from 0 to 2 and a lowercase text key; fromCode
 * looks a constant up by its code.
 */
package com.taltevo.rest.investment;

import com.taltevo.util.StringHelper;

public enum InvitedCustomerType {
    INVITED_CUSTOMER((byte)0, "invited_customer"),
    ENTERPRISE_CUSTOMER((byte)1, "enterprise_customer"),
    CRM_CUSTOMER((byte)2, "crm_customer");

    private byte code;
    private String text;

    InvitedCustomerType(byte code, String text) {
        this.code = code;
        this.text = text;
    }

    public byte getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    /**
     * Scans values() in order; the parameter is a primitive byte, so there is no null case, and
     * any code outside 0 to 2, such as 5, yields null.
     */
    public static InvitedCustomerType fromCode(byte code) {
        for(InvitedCustomerType value : InvitedCustomerType.values()) {
            if(value.getCode() == code)
                return value;
        }
        return null;
    }
    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
