/*
 * Kinds of job position (ordinary, department manager, branch manager), keyed by string codes that
 * match their names.
 */
package com.taltevo.rest.org;

public enum OrgJobPositionType {
	NORMAL("NORMAL"), DEPARTMENT_MANAGER("DEPARTMENT_MANAGER"), BRANCH_MANAGER("BRANCH_MANAGER");
	
	private String code;
	
	private OrgJobPositionType(String code) {
		this.code = code;
	}
	
	public String getCode() {
		return this.code;
	}
	
	/**
	 * Exact, case-sensitive lookup; a null or unknown code returns null.
	 */
	public static OrgJobPositionType fromCode(String code) {
		if(code == null) return null;
		
		OrgJobPositionType[] values = OrgJobPositionType.values();
		for(int i = 0; i < values.length; i++) {
			if(code.equals(values[i].getCode())) return values[i];
		}
		
		return null;
	}
}
