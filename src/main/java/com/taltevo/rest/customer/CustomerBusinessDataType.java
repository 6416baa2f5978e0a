/*
 * Pairs each customer field key with a type name; every key starts with a hyphen, and each type is
 * "string", "long" or "byte".
 */
package com.taltevo.rest.customer;

public enum CustomerBusinessDataType {
	CUSTOMER_FOLLOW("-follow", "string"),
	CUSTOMER_TRACKING_DATE("-newestTrackingDate", "long"), 
	CUSTOMER_KEYWORD("-keyword", "string"),
	CUSTOMER_EMPTY_TRACKER("-emptyTracker", "byte"),
	CUSTOMER_UPDATE_TIME("-updateTime", "long"),
	CUSTOMER_ENTRY_INFO_BUILDING_ID("-buildingId", "string"),
	CUSTOMER_ENTRY_INFO_ADDRESS_ID("-addressId", "string"),
	CUSTOMER_LOGISTICS_LINE_START("-logisticsLineStart", "string"),
	CUSTOMER_LOGISTICS_LINE_END("-logisticsLineEnd", "string"),
	CUSTOMER_TRACKER("-tracker", "string"),
	CUSTOMER_STATUS("-clientStatus", "byte"),
	CUSTOMER_NAME("-name", "string");


	private String text;
    private String type;

    /**
     * The name argument is stored as text, so CUSTOMER_TRACKER.getText() returns "-tracker" and
     * getType() returns "string".
     */
    private CustomerBusinessDataType(String name, String type) {
        this.text = name;
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

}
