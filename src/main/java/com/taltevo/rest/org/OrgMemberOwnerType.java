/*
 * Owner kind for organization members; only ORG is defined, stored as the string code "ORG".
 */
package com.taltevo.rest.org;

public enum OrgMemberOwnerType {
	ORG("ORG");

	private String code;

	private OrgMemberOwnerType(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * Exact match only; a null input or anything other than "ORG" returns null.
	 */
	public static OrgMemberOwnerType fromCode(String code) {
		if(code == null)
			return null;

		OrgMemberOwnerType[] values = OrgMemberOwnerType.values();
		for(int i = 0; i < values.length; i++) {
			if(code.equals(values[i].getCode())) {
				return values[i];
			}
		}

		return null;
	}
}
