/*
 * Tells LABEL_GROUP apart from LABEL using string codes equal to the constant names, and converts
 * in both directions.
 */
package com.taltevo.rest.org;

public enum OrgGroupType {
	LABEL_GROUP("LABEL_GROUP") , LABEL("LABEL") ;

	private String code ;

	private OrgGroupType(String code) {
		this.code = code ;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * Returns null for a null or unmatched input; matching is exact, so "label_group" does not
	 * resolve.
	 */
	public static OrgGroupType fromCode(String code) {
		if(code == null)
			return null ;

		OrgGroupType[] values = OrgGroupType.values() ;
		for(int i = 0 ; i < values.length ; i++) {
			if(code.equals(values[i].getCode())) {
				return values[i] ;
			}
		}

		return null ;
	}
}
