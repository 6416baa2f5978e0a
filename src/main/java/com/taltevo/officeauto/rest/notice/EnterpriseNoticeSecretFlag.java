/*
 * Translates a notice's public/private flag between the enum and its stored byte, 0 or 1.
 */
package com.taltevo.officeauto.rest.notice;

public enum EnterpriseNoticeSecretFlag {
	PUBLIC((byte)0), PRIVATE((byte)1); 
	
	private byte code;
	
	EnterpriseNoticeSecretFlag(byte code) {
		this.code = code;
	}
	
	public byte getCode() {
		return this.code;
	}
	
	/**
	 * The Byte is unboxed for the comparison, so 1 gives PRIVATE, while null or 2 gives null.
	 */
	public static EnterpriseNoticeSecretFlag fromCode(Byte code) {
		if (code == null)
			return null;
		for (EnterpriseNoticeSecretFlag flag : EnterpriseNoticeSecretFlag.values()) {
			if (flag.code == code) {
				return flag;
			}
		}
		return null;
	}
}
