/*
 * Each gender value carries a byte code (0 to 2) and a text form, and both lookups fall back to
 * UNDISCLOSURED rather than null.
 */
package com.taltevo.rest.org;

public enum OrgMemberGenderType {
	UNDISCLOSURED((byte)0, "UNDISCLOSURED") ,
	MALE((byte)1, "MALE") ,
	FEMALE((byte)2, "FEMALE") ;
	
	private byte code ;
	private String text;
	
	private OrgMemberGenderType(byte code, String text) {
		this.code = code ;
		this.text = text;
	}

	/**
	 * Returns the primitive code boxed as a Byte.
	 */
	public Byte getCode() {
		return this.code;
	}
	
	public String getText() {
		return text;
	}

	/**
	 * Compares by primitive value, so any Byte equal to 1 yields MALE; 7 or null gives
	 * UNDISCLOSURED.
	 */
	public static OrgMemberGenderType fromCode(Byte code) {
		if(code == null)
			return UNDISCLOSURED ;
		
		OrgMemberGenderType[] values = OrgMemberGenderType.values() ;
		for(int i = 0 ; i < values.length ; i++) {
			if(values[i].code == code.byteValue()) {
				return values[i] ;
			}
		}
		return UNDISCLOSURED ;
	}
	
	/**
	 * The match is case-sensitive, so "male" does not match MALE and falls back to UNDISCLOSURED.
	 */
	public static OrgMemberGenderType fromText(String text) {
		if(null == text)
			return UNDISCLOSURED ;
		for(OrgMemberGenderType genderType : OrgMemberGenderType.values()) {
			if(genderType.getText().equals(text))
				return genderType;
		}
		return UNDISCLOSURED ;
	}
}
