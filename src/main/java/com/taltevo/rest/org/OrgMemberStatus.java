/*
 * Member employment states as byte codes: 1 for ON_THE_JOB and 3 for DISMISSAL; no constant uses
 * 2.
 */
package com.taltevo.rest.org;

public enum OrgMemberStatus {
	
	ON_THE_JOB((byte)1),
	
	DISMISSAL((byte)3);

	private Byte code ;
	
	private OrgMemberStatus(Byte code) {
		this.code = code ;
	}

	public Byte getCode() {
		return this.code;
	}

	/**
	 * Returns null for a null input and for any code without a constant, including 0 and 2.
	 */
	public static OrgMemberStatus fromCode(Byte code) {
		if(code == null)
			return null ;
		
		OrgMemberStatus[] values = OrgMemberStatus.values() ;
		for(int i = 0 ; i < values.length ; i++) {
			if(values[i].getCode() == code) {
				return values[i] ;
			}
		}
		
		return null ;
	}
	
}
