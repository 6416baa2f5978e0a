/*
 * Work report states: INVALID is 0, VALID is 1 and RUNNING is 2.
 */
package com.taltevo.officeauto.rest.workReport;

public enum WorkReportStatus {
	INVALID((byte) 0), VALID((byte) 1), RUNNING((byte) 2);

	private byte code;

	private WorkReportStatus(byte code) {
		this.code = code;
	}

	public byte getCode() {
		return code;
	}

	/**
	 * Null, or any code other than 0 to 2, falls through to return null.
	 */
	public static WorkReportStatus fromCode(Byte code) {
		if (code != null) {
			for (WorkReportStatus status : values()) {
				if (code == status.code) {
					return status;
				}
			}
		}
		return null;
	}

}
