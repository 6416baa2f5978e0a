/*
 * Pairs four contact categories with Byte codes 6 to 9 and a Chinese label, and offers lookup by
 * code, lookup by label and a list of every label.
 */
package com.taltevo.rest.customer;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>日常联系人类型</p>
 */
public enum CrmCustomerContactType {
    DAILY((byte) 6,"日常"),
    BILL((byte) 7,"账单"),
    INVOICE((byte) 8,"开票"),
    OTHER((byte) 9,"其它");

    private Byte code;
    private String name;

    private CrmCustomerContactType (Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * Byte.equals compares values, so a separately created Byte 7 still finds BILL; null or a code
     * outside 6 to 9 gives null.
     */
    public static CrmCustomerContactType fromCode(Byte code) {
        if (code != null) {
            for (CrmCustomerContactType value : CrmCustomerContactType.values()) {
                if (value.getCode().equals(code)) {
                    return value;
                }
            }
        }
        return null;
    }
    
    /**
     * Matches the label by exact String equality; null or an unlisted label gives null.
     */
    public static CrmCustomerContactType fromName(String name) {
        if (name != null) {
            for (CrmCustomerContactType value : CrmCustomerContactType.values()) {
                if (value.getName().equals(name)) {
                    return value;
                }
            }
        }
        return null;
    }
    
    /**
     * Builds a new list on each call, in declaration order: four labels, with DAILY's first and
     * OTHER's last.
     */
    public static List<String> listName(){
    	List<String> names = new ArrayList<>();
    	for (CrmCustomerContactType type : CrmCustomerContactType.values()) {
			names.add(type.getName());
		}
    	return names;
    }
}
