/*
 * Maps LABEL and MEMBER to string codes that equal their names, and maps a code back to its
 * constant.
 */
package com.taltevo.rest.org;

public enum OrgGroupMemberType {
	LABEL("LABEL") , MEMBER("MEMBER") ;

	private String code ;

	private OrgGroupMemberType(String code) {
		this.code = code ;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * The scan is exact and case-sensitive, so a null input or an unknown code such as "label"
	 * returns null instead of throwing.
	 */
	public static OrgGroupMemberType fromCode(String code) {
		if(code == null)
			return null ;

		OrgGroupMemberType[] values = OrgGroupMemberType.values() ;
		for(int i = 0 ; i < values.length ; i++) {
			if(code.equals(values[i].getCode())) {
				return values[i] ;
			}
		}

		return null ;
	}
}
