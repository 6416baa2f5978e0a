/*
 * Kinds of target a member record can point to, with codes equal to the constant names.
 */
package com.taltevo.rest.org;

public enum OrgMemberTargetType {
	USER("USER") ,UNTRACK("UNTRACK"),CONTACT("CONTACT");

	private String code;

	private OrgMemberTargetType(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * Unlike the other lookups here, this one ignores case, so "user" or "Contact" resolve; a null
	 * input or any other text returns null.
	 */
	public static OrgMemberTargetType fromCode(String code) {
		if(code == null)
			return null;

		if(code.equalsIgnoreCase(USER.getCode())){
			return USER;
		}else if(code.equalsIgnoreCase(UNTRACK.getCode())){
			return UNTRACK;
		}else if(code.equalsIgnoreCase(CONTACT.getCode())){
			return CONTACT;
		}
		return null;
	}
}
