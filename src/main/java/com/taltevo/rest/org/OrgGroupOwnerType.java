/*
 * Single-value enum that ties ORG to the string code "ORG" and looks a code back up.
 */
package com.taltevo.rest.org;

public enum OrgGroupOwnerType {
	ORG("ORG") ;

	private String code ;

	private OrgGroupOwnerType(String code) {
		this.code = code ;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * Only the exact, case-sensitive "ORG" resolves; a null input or any other text returns null.
	 */
	public static OrgGroupOwnerType fromCode(String code) {
		if(code == null)
			return null ;

		OrgGroupOwnerType[] values = OrgGroupOwnerType.values() ;
		for(int i = 0 ; i < values.length ; i++) {
			if(code.equals(values[i].getCode())) {
				return values[i] ;
			}
		}

		return null ;
	}
}
