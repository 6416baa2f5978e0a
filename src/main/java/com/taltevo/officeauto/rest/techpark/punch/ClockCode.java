/*
 * Byte codes for a clock-in outcome, 0 for FAIL and 1 for SUCESS.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public enum ClockCode {
	FAIL((byte)0),
	SUCESS((byte)1);
	
	private byte code;
	
	ClockCode(byte code) {
		this.code = code;
	}
	
	public byte getCode() {
		return this.code;
	}
	
	/**
	 * Null or any other byte returns null; the match uses the unboxed value.
	 */
	public static ClockCode fromCode(Byte code) {
		if (code == null)
			return null;
		for (ClockCode cc : ClockCode.values()) {
			if (cc.code == code.byteValue()) {
				return cc;
			}
		}
		return null;
	}
}
