/*
 * Converts between notice body content types and their string codes, "text" and "rich_text".
 */
package com.taltevo.officeauto.rest.notice;

public enum EnterpriseNoticeContentType {
	TEXT("text"), RICH_TEXT("rich_text");
	
	private String code;
	
	EnterpriseNoticeContentType(String code) {
		this.code = code;
	}
	
	public String getCode() {
		return this.code;
	}
	
	/**
	 * Exact, case-sensitive match; null or an unknown string such as "richtext" yields null.
	 */
	public static EnterpriseNoticeContentType fromCode(String code) {
		if (code == null)
			return null;
		for (EnterpriseNoticeContentType type : EnterpriseNoticeContentType.values()) {
			if (type.getCode().equals(code)) {
				return type;
			}
		}
		return null;
	}
}
