/*
 * Defines three customer deal statuses, each with a primitive byte code and a display text, with
 * lookups by text and by code. Two converters translate a stored status code into types from the
 * investment package, a customer source code and a customer level, each falling back to a fixed
 * default when the code is null or unknown. toString is replaced by a JSON rendering.
 */
package com.taltevo.rest.customer.CrmCustomerFormOption;

import com.taltevo.rest.investment.CustomerLevelType;
import com.taltevo.rest.investment.InvitedCustomerType;
import com.taltevo.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public enum CrmCustomerStatus {
    UN_REGISTER((byte)0, "未成交客户"), REGISTER((byte)1, "已成交客户"),HISTORY((byte)2,"历史客户");
    private byte code;
    private String text;

    private CrmCustomerStatus(byte code, String text) {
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
     * The primitive code is autoboxed to Byte on return; null comes back when the text matches no
     * status.
     */
    public static Byte getCode(String text) {
        CrmCustomerStatus customerStatus = fromText(text);
        if (customerStatus != null) {
            return customerStatus.getCode();
        }
        return null;
    }

    public static CrmCustomerStatus fromText(String text) {
        // Uses isNotEmpty rather than isNotBlank, so a whitespace-only string is still scanned; it
        // matches nothing and yields null.
        if (StringUtils.isNotEmpty(text)) {
            for (CrmCustomerStatus fromText : CrmCustomerStatus.values()) {
                if (fromText.getText().equals(text)) {
                    return fromText;
                }
            }
        }
        return null;
    }

    public static CrmCustomerStatus fromCode(Byte code) {
        if (code != null) {
            for (CrmCustomerStatus crmCustomerStatus : CrmCustomerStatus.values()) {
                // The primitive code from getCode is boxed to Byte so equals compares values; e.g.
                // a Byte of 2 returns HISTORY.
                if (code.equals(crmCustomerStatus.getCode())) {
                    return crmCustomerStatus;
                }
            }
        }
        return null;
    }

    public static List<String> getTexts() {
        List<String> list = new ArrayList<String>();
        for (CrmCustomerStatus item : CrmCustomerStatus.values()) {
            list.add(item.text);
        }
        return list;
    }
    
    /**
     * Starts from the invited-customer code so a null or unknown category keeps it; only REGISTER
     * (code 1) maps to the enterprise-customer code, while UN_REGISTER and HISTORY map to the
     * invited one.
     */
    public static byte convertCustomerSource(Byte customerCategory) {
    	CrmCustomerStatus status = fromCode(customerCategory);
    	byte retVal = InvitedCustomerType.INVITED_CUSTOMER.getCode();
    	if(status != null) {
    		if(status == UN_REGISTER || status == HISTORY) {
    			retVal = InvitedCustomerType.INVITED_CUSTOMER.getCode();
    		}else {
    			retVal = InvitedCustomerType.ENTERPRISE_CUSTOMER.getCode();
    		}
    	}
    	return retVal;
    }
    
    /**
     * Maps codes 0, 1 and 2 to FIRST_CUSTOMER, REGISTERED_CUSTOMER and HISTORY_CUSTOMER; a null or
     * unknown code such as 5 gives null from fromCode and returns FIRST_CUSTOMER.
     */
    public static CustomerLevelType convertCustomerLevelItem(Byte customerCategory) {
    	CrmCustomerStatus status = fromCode(customerCategory);
    	CustomerLevelType retVal = CustomerLevelType.FIRST_CUSTOMER;
    	if(status != null) {
    		if(status == UN_REGISTER) {
    			retVal = CustomerLevelType.FIRST_CUSTOMER;
    		}else if(status == REGISTER){
    			retVal = CustomerLevelType.REGISTERED_CUSTOMER;
    		}else if(status == HISTORY){
    			retVal = CustomerLevelType.HISTORY_CUSTOMER;
    		}
    	}
    	
    	return retVal;
    }

    /**
     * Delegates to StringHelper.toJsonString, so string concatenation and logging show that output
     * instead of the constant name; name() and valueOf are unaffected.
     */
    @Override
    public String toString() {
        return  StringHelper.toJsonString(this);
    }
}
