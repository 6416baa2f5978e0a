/*
 * Lifecycle states of a notice with byte codes 0 through 3, where DELETED uses 0.
 */
package com.taltevo.officeauto.rest.notice;

public enum EnterpriseNoticeStatus {
	DELETED((byte)0), DRAFT((byte)1), ACTIVE((byte)2), INACTIVE((byte)3); 
	
	private byte code;
	
	EnterpriseNoticeStatus(byte code) {
		this.code = code;
	}
	
	public byte getCode() {
		return this.code;
	}
	
	/**
	 * Looks up by the stored code, not the ordinal; 2 gives ACTIVE, while null or 4 gives null.
	 */
	public static EnterpriseNoticeStatus fromCode(Byte code) {
		if (code == null)
			return null;
		for (EnterpriseNoticeStatus status : EnterpriseNoticeStatus.values()) {
			if (status.code == code) {
				return status;
			}
		}
		return null;
	}
}
