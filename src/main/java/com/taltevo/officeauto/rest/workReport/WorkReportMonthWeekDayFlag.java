/*
 * Days of the week coded 1 to 7, with SUNDAY as 1 and SATURDAY as 7, so the code 0 has no
 * constant.
 */
package com.taltevo.officeauto.rest.workReport;

public enum WorkReportMonthWeekDayFlag {
		
		SUNDAY((byte)0x01),
		MONDAY((byte)0x02),
		TUESDAY((byte)0x03),
		WEDNESDAY((byte)0x04),
		THURSDAY((byte)0x05),
		FRIDAYT((byte)0x06),
		SATURDAY((byte)0x07);

	private Byte code;
		
    private WorkReportMonthWeekDayFlag(Byte code) {
			this.code = code;
	}

	public Byte getCode() {
			return code;
    }
	 
	/**
	 * Returns null for null; a code outside 1 to 7 matches nothing and also returns null.
	 */
	public static WorkReportMonthWeekDayFlag fromCode(Byte code) {
		WorkReportMonthWeekDayFlag[] values = WorkReportMonthWeekDayFlag.values();
			if(null == code) {
				return null;
			}
			for(WorkReportMonthWeekDayFlag value : values) {
				if(value.code == code) {
					return value;
				}
			}
			return null;
	}
}
