/*
 * Identity document types for members; only IDENTITY_CARD is defined, with a code equal to its
 * name.
 */
package com.taltevo.rest.org;

public enum OrgMemberCardType {
	IDENTITY_CARD("IDENTITY_CARD") ;
	
	private String code ;
	
	private OrgMemberCardType(String code) {
		this.code = code ;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * A null input, or any code other than the exact "IDENTITY_CARD", returns null.
	 */
	public static OrgMemberCardType fromCode(String code) {
		if(code == null)
			return null ;
		
		OrgMemberCardType[] values = OrgMemberCardType.values() ;
		for(int i = 0 ; i < values.length ; i++) {
			if(code.equals(values[i].getCode())) {
				return values[i] ;
			}
		}
		
		return null ;
	}
}
