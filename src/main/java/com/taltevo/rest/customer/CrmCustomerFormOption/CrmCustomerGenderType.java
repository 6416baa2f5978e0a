/*
 * Maps the two gender options to a Long value and a display text, and lets callers look up a
 * constant by text, by Long value or by byte code. The byte code is derived from the Long value,
 * so getCode and fromCode depend on the stored values staying in byte range; every lookup returns
 * null rather than throwing when nothing matches.
 */
package com.taltevo.rest.customer.CrmCustomerFormOption;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public enum CrmCustomerGenderType {
    MALE(1L, "男"), FEMALE(2L, "女");
    private Long value;
    private String text;

    private CrmCustomerGenderType(Long value, String text) {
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
     * Converts the Long to a Byte through its decimal string, e.g. 2L becomes "2" and then
     * (byte)2; Byte.valueOf throws NumberFormatException for any value outside -128..127, which
     * both current constants avoid.
     */
    public Byte getCode(){
        return Byte.valueOf(String.valueOf(this.value));
    }

    public static Byte getCode(String text) {
        CrmCustomerGenderType crmCustomerGenderType = fromText(text);
        if (crmCustomerGenderType != null) {
            return crmCustomerGenderType.getCode();
        }
        return null;
    }

    public static CrmCustomerGenderType fromValue(Long value) {
        if (value != null) {
            for (CrmCustomerGenderType fromStatus : CrmCustomerGenderType.values()) {
                if (fromStatus.getValue().equals(value)) {
                    return fromStatus;
                }
            }
        }
        return null;
    }

    public static CrmCustomerGenderType fromText(String text) {
        if (StringUtils.isNotBlank(text)) {
            for (CrmCustomerGenderType fromText : CrmCustomerGenderType.values()) {
                if (fromText.getText().equals(text)) {
                    return fromText;
                }
            }
        }
        return null;
    }

    /**
     * The Byte is widened to a Long before comparing, since Long.equals returns false for any Byte
     * argument; fromCode((byte)1) therefore finds MALE.
     */
    public static CrmCustomerGenderType fromCode(Byte code) {
        if (code != null) {
            for (CrmCustomerGenderType crmCustomerGenderType : CrmCustomerGenderType.values()) {
                if (crmCustomerGenderType.getValue().equals(Long.valueOf(code))) {
                    return crmCustomerGenderType;
                }
            }
        }
        return null;
    }

    public static List<String> getTexts() {
        // Builds a new list on each call in declaration order, so the first entry is MALE's text.
        List<String> list = new ArrayList<String>();
        for (CrmCustomerGenderType item : CrmCustomerGenderType.values()) {
            list.add(item.text);
        }
        return list;
    }
}
