/*
 * Same show, hide and all byte codes as OrgVisibleFlag, declared as a separate enum.
 */
package com.taltevo.rest.org;

public enum VisibleFlag {

	SHOW((byte)0), 
	HIDE((byte)1), 
	ALL((byte)3);
	
	private byte code ;

	private VisibleFlag(byte code) {
		this.code = code ;
	}

	public byte getCode() {
		return this.code;
	}

	/**
	 * A null input, 2, or any other unlisted byte returns null.
	 */
	public static VisibleFlag fromCode(Byte code) {
		if(code == null)
			return null ;

		VisibleFlag[] values = VisibleFlag.values() ;
		for(int i = 0 ; i < values.length; i++) {
			if(values[i].getCode() == code) {
				return values[i] ;
			}
		}

		return null ;
	}
}
