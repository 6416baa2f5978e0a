/*
 * Chooses whether a search matches CONTENT (0) or USER (1); fromCode returns null for null or for
 * unknown codes.
 */
package com.taltevo.officeauto.rest.workReport;

public enum SearchType {
	CONTENT((byte) 0), USER((byte) 1);

	private byte code;

	private SearchType(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}

	public static SearchType fromCode(Byte b) {
		if (b == null)
			return null;
		for (SearchType m : values()) {
			if (m.getCode() == b)
				return m;
		}
		return null;
	}
}
