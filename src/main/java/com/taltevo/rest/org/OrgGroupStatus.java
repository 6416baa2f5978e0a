/*
 * Group lifecycle states ACTIVE and DELETED, each carrying a string code equal to its name, with a
 * reverse lookup.
 */
package com.taltevo.rest.org;

public enum OrgGroupStatus {
	ACTIVE("ACTIVE") , DELETED("DELETED") ;

	private String code ;

	private OrgGroupStatus(String code) {
		this.code = code ;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * The match is case-sensitive, and a null or unknown code returns null, so callers must handle
	 * a missing status.
	 */
	public static OrgGroupStatus fromCode(String code) {
		if(code == null)
			return null ;

		OrgGroupStatus[] values = OrgGroupStatus.values() ;
		for(int i = 0 ; i < values.length ; i++) {
			if(code.equals(values[i].getCode())) {
				return values[i] ;
			}
		}

		return null ;
	}
}
