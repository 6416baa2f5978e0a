/*
 * Byte code for whether a notice is pinned: 0 for UN_STICK, 1 for STICK.
 */
package com.taltevo.officeauto.rest.notice;

public enum EnterpriseNoticeStickFlag {
	UN_STICK((byte)0), STICK((byte)1);
	
	private byte code;
	
	EnterpriseNoticeStickFlag(byte code) {
		this.code = code;
	}
	
	public byte getCode() {
		return this.code;
	}
	
	/**
	 * Returns null for a null argument or any byte outside 0 and 1.
	 */
	public static EnterpriseNoticeStickFlag fromCode(Byte code) {
		if (code == null)
			return null;
		for (EnterpriseNoticeStickFlag flag : EnterpriseNoticeStickFlag.values()) {
			if (flag.code == code) {
				return flag;
			}
		}
		return null;
	}
}
