/*
 * Position of a week within a month as a signed byte: CURRENT is 0, FIRST to FORTH are 1 to 4, and
 * LAST_FIRST to LAST_FORTH are -1 to -4, so each negative code mirrors a positive one.
 */
package com.taltevo.officeauto.rest.workReport;

public enum WorkReportMonthWeekIndexFlag {
		CURRENT((byte)0x00), 
		FIRST((byte)0x01),
		SECOND((byte)0x02),
		THIRD((byte)0x03),
		FORTH((byte)0x04),
		LAST_FIRST((byte)-0x01),
		LAST_SECOND((byte)-0x02),
		LAST_THIRD((byte)-0x03),
		LAST_FORTH((byte)-0x04);
		
 private Byte code;
	
	 private WorkReportMonthWeekIndexFlag(Byte code) {
		this.code = code;
	}

	public Byte getCode() {
		return code;
	}
	 
	 /**
	  * Null, or any code outside -4 to 4, returns null.
	  */
	 public static WorkReportMonthWeekIndexFlag fromCode(Byte code) {
			WorkReportMonthWeekIndexFlag[] values = WorkReportMonthWeekIndexFlag.values();
			if(null == code) {
				return null;
			}
			for(WorkReportMonthWeekIndexFlag value : values) {
				if(value.code == code) {
					return value;
				}
			}
			return null;
		}
}
