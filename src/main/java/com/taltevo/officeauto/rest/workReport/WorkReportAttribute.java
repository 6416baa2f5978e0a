/*
 * Marks a work report as DEFAULT or CUSTOMIZE, using the constant's own name as its string code.
 */
package com.taltevo.officeauto.rest.workReport;

import com.taltevo.util.StringHelper;

import org.apache.commons.lang.StringUtils;

public enum  WorkReportAttribute {
	DEFAULT("DEFAULT"), CUSTOMIZE("CUSTOMIZE");
	private String code;

	WorkReportAttribute(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * StringUtils.equals is null-safe, so fromCode(null) returns null because no constant has a
	 * null code; matching is case-sensitive, so "default" also returns null.
	 */
	public static WorkReportAttribute fromCode(String code) {
		WorkReportAttribute[] values = WorkReportAttribute.values();
		for (WorkReportAttribute value : values) {
			if (StringUtils.equals(value.getCode(), code)) {
				return value;
			}
		}
		return null;
	}

	/**
	 * toString is replaced by the JSON helper, so code that needs the plain constant name should
	 * call name() or getCode().
	 */
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
