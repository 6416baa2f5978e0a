/*
 * Yes/no attitude flag coded 0 and 1.
 */
package com.taltevo.officeauto.rest.workReport;

public enum AttitudeFlag {
	NO((byte) 0), YES((byte) 1);

	private byte code;

	private AttitudeFlag(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}

	public static AttitudeFlag fromCode(Byte b) {
		if (b == null)
			return null;
		for (AttitudeFlag f : values()) {
			// getCode() returns a primitive, so b is unboxed and compared by value; a code of 2,
			// or null, gives null.
			if (f.getCode() == b)
				return f;
		}
		return null;
	}
}
