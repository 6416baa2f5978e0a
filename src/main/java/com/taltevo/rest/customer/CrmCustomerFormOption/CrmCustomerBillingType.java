/*
 * Maps each invoice billing option to a byte value and a display text, and converts between text,
 * value and constant; every lookup scans values() in turn and yields null when nothing matches.
 */
package com.taltevo.rest.customer.CrmCustomerFormOption;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public enum CrmCustomerBillingType {
    GENERAL((byte)1, "增值税普通发票"), SPECIAL((byte)2, "增值税专用发票");
    private Byte value;
    private String text;

    private CrmCustomerBillingType(Byte value, String text) {
        this.value = value;
        this.text = text;
    }

    public Byte getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    /**
     * Returns the byte value for an exact display-text match, or null when fromText finds none, so
     * callers must handle a null Byte.
     */
    public static Byte getCode(String text) {
        CrmCustomerBillingType billingType = fromText(text);
        if (billingType != null) {
            return billingType.getValue();
        }
        return null;
    }

    /**
     * Byte.equals compares boxed values, so fromValue((byte)2) returns SPECIAL, and any value
     * other than 1 or 2 returns null.
     */
    public static CrmCustomerBillingType fromValue(Byte value) {
        if (value != null) {
            for (CrmCustomerBillingType fromStatus : CrmCustomerBillingType.values()) {
                if (fromStatus.getValue().equals(value)) {
                    return fromStatus;
                }
            }
        }
        return null;
    }

    public static CrmCustomerBillingType fromText(String text) {
        // Blank input (null, empty or whitespace only) is rejected before the scan; otherwise
        // matching is exact and case-sensitive, so text with surrounding spaces returns null.
        if (StringUtils.isNotBlank(text)) {
            for (CrmCustomerBillingType fromText : CrmCustomerBillingType.values()) {
                if (fromText.getText().equals(text)) {
                    return fromText;
                }
            }
        }
        return null;
    }

    public static List<String> getTexts() {
        List<String> list = new ArrayList<String>();
        for (CrmCustomerBillingType item : CrmCustomerBillingType.values()) {
            list.add(item.text);
        }
        return list;
    }
}
