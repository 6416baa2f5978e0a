/*
 * Lists the custom fields of a customer form, each with a numeric code, a camelCase field key and
 * a display label, and resolves a constant from its code or its key. The codes are not contiguous,
 * so lookups scan every constant rather than index by position, and each lookup returns null when
 * nothing matches.
 */
package com.taltevo.rest.customer;

public enum SZBayCustomerFormCustomType {
    SIMPLE_NAME(0, "simpleName", "客户简称"),
    BRAND_NAME(1, "brandName", "品牌名称"),
    BRAND_TYPE(2, "brandType", "品牌类型"),
    CORPORATE_PROPERTY(3, "corporateProperty", "企业性质"),
    CUSTOMER_INDUSTRY(4, "customerIndustry", "客户行业"),
    BUSINESS_FORM(5, "businessForm", "商业业态"),
    /**
     * Codes 6 and 9 belong to no constant, so fromCode(6) and fromCode(9) return null.
     */
    REGISTERED_FUND(7, "registeredFund", "注册资金（万元）"),
    REGISTERED_DATE(8, "registeredDate", "注册时间"),
    FAX(10, "fax", "传真"),
    POST_CODE(11, "postCode", "邮编"),
    ORIGINAL_REGISTERED_PROJECT(12, "originalRegisteredProject", "初始登记项目"),
    REGISTRANT(13, "registrant", "登记人"),
    MOBILE_PHONE(14, "mobilePhone", "移动电话"),
    FIRST_RECEPTION_WAY(15, "firstReceptionWay", "首次接待方式"),
    RECORD_DATE(16, "recordDate", "登记日期"),
    RECORD_ADDRESS(17, "recordAddress", "登记地点"),
    CONTACT_ADDRESS(18, "contactAddress", "通讯地址"),
    REGISTERED_PLACE(19, "registeredPlace", "注册地"),
    MAIN_PRODUCT(20, "mainProduct", "产品（主营业务)"),
    DESCRIPTION(21, "description", "企业简介"),
    TOP_500_CORPORATE_FLAG(22, "top500CorporateFlag", "是否500强"),
    HEAD_QUARTER_FLAG(23, "headQuarterFlag", "是否企业总部"),
    HEAD_INDUSTRY_FLAG(24, "headIndustryFlag", "是否行业领军企业"),
    ADVANCED_TECHNOLOGY_FLAG(25, "advancedTechnologyFlag", "是否高新技术企业"),
    ENTERPRISE_TYPE(26, "enterpriseType", "企业类型"),
    MAIN_BUSINESS(27, "mainBusiness", "主营业务"),
    CORPORATION_TYPE(28, "corporationType", "公司类型");

	private Long code;
	/**
	 * Holds the field key such as "fax"; it is separate from Enum.name(), which returns the
	 * constant name such as "FAX".
	 */
	private String name;
    private String text;

    /**
     * Integer codes are widened and stored as Long, so both fromCode overloads end up comparing
     * Long against Long.
     */
    private SZBayCustomerFormCustomType(Integer code, String name, String text) {
        this.code = code.longValue();
	    this.name = name;
        this.text = text;
    }

	public Long getCode() {
	    return code;
	}
	
	public String getText() {
		return text;
	}
	
	public String getName() {
		return name;
	}
	
	/**
	 * Converts the Integer with longValue before equals, because Long.equals returns false for an
	 * Integer; fromCode(Integer.valueOf(7)) returns REGISTERED_FUND.
	 */
	public static SZBayCustomerFormCustomType fromCode(Integer code) {
		if(code != null) {
			for(SZBayCustomerFormCustomType value : SZBayCustomerFormCustomType.values()) {
				if(value.getCode().equals(code.longValue())) {
					return value;
				}
			}
		}
		return null;
	}

	public static SZBayCustomerFormCustomType fromCode(Long code) {
	    if(code != null) {
	        for(SZBayCustomerFormCustomType value : SZBayCustomerFormCustomType.values()) {
	            if(value.getCode().equals(code)) {
	                return value;
	            }
	        }
	    }
	    return null;
	}
	
	/**
	 * Matches the key exactly and case-sensitively against getName, not the constant name:
	 * fromName("fax") returns FAX, while fromName("FAX") and an empty string return null.
	 */
	public static SZBayCustomerFormCustomType fromName(String name) {
	    if(name != null) {
	        for(SZBayCustomerFormCustomType value : SZBayCustomerFormCustomType.values()) {
	            if(value.getName().equals(name)) {
	                return value;
	            }
	        }
	    }
	    return null;
	}
}
