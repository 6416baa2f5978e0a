/*
 * Maps the enterprise and personal customer kinds to a Long value and a display text, with lookups
 * by text, by Long value and by a Byte code derived from that value. Each lookup scans values()
 * and returns null when nothing matches.
 */
package com.taltevo.rest.customer.CrmCustomerFormOption;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public enum CrmCustomerType {
    /**
     * Declaration order puts ENTERPRISE_CUSTOMER (value 1) ahead of OWNER_CUSTOMER (value 0), so
     * values() and getTexts list enterprise first rather than by value.
     */
    ENTERPRISE_CUSTOMER(1L, "企业客户"), OWNER_CUSTOMER(0L, "个人客户");
    private Long value;
    private String text;

    private CrmCustomerType(Long value, String text) {
        this.value = value;
        this.text = text;
    }

    public Long getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    /**
     * Static overload beside the instance getValue(); it returns the Long for an exact text match,
     * or null.
     */
    public static Long getValue(String text) {
        CrmCustomerType crmCustomerType = fromText(text);
        if (crmCustomerType != null) {
            return crmCustomerType.getValue();
        }
        return null;
    }

    public static Byte getCode(String text) {
        CrmCustomerType crmCustomerType = fromText(text);
        if (crmCustomerType != null) {
            return crmCustomerType.getCode();
        }
        return null;
    }

    /**
     * Converts through the decimal string, e.g. 0L becomes "0" and then (byte)0; a value outside
     * the byte range would throw NumberFormatException.
     */
    public Byte getCode() {
        return Byte.valueOf(String.valueOf(this.value));
    }

    public static CrmCustomerType fromValue(Long value) {
        if (value != null) {
            for (CrmCustomerType fromStatus : CrmCustomerType.values()) {
                if (fromStatus.getValue().equals(value)) {
                    return fromStatus;
                }
            }
        }
        return null;
    }

    public static CrmCustomerType fromText(String text) {
        if (StringUtils.isNotBlank(text)) {
            for (CrmCustomerType fromText : CrmCustomerType.values()) {
                if (fromText.getText().equals(text)) {
                    return fromText;
                }
            }
        }
        return null;
    }

    /**
     * Compares Byte with Byte, so fromCode((byte)0) returns OWNER_CUSTOMER; each comparison
     * derives the code again through getCode.
     */
    public static CrmCustomerType fromCode(Byte code) {
        if (code != null) {
            for (CrmCustomerType crmCustomerType : CrmCustomerType.values()) {
                if (crmCustomerType.getCode().equals(code)) {
                    return crmCustomerType;
                }
            }
        }
        return null;
    }

    public static List<String> getTexts() {
        List<String> list = new ArrayList<String>();
        for (CrmCustomerType item : CrmCustomerType.values()) {
            list.add(item.text);
        }
        return list;
    }
}
