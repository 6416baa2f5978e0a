/*
 * Organization unit kinds with string codes, two of them taken from OrganizationGroupType, plus a
 * helper that tells whether a code denotes an enterprise.
 */
package com.taltevo.rest.org;

import com.taltevo.rest.organization.OrganizationGroupType;

public enum OrgType {
	/**
	 * TOP_ENTERPRISE and CHILD_ENTERPRISE share one code, so fromCode can only ever return
	 * TOP_ENTERPRISE, the first of the two.
	 */
	TOP_ENTERPRISE(OrganizationGroupType.ENTERPRISE.getCode()), // 顶层公司
	CHILD_ENTERPRISE(OrganizationGroupType.ENTERPRISE.getCode()), // 子公司
	BRANCH_ENTERPRISE("BRANCH_ENTERPRISE"), // 分公司
	DEPARTMENT(OrganizationGroupType.DEPARTMENT.getCode()); // 部门

	private String code;

	private OrgType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public static OrgType fromCode(String code) {
		if (code == null) {
			return null;
		}

		OrgType[] values = OrgType.values();
		for (int i = 0; i < values.length; i++) {
			if (code.equals(values[i].getCode())) {
				return values[i];
			}
		}

		return null;
	}

	/**
	 * Returns true exactly when the code resolves to an enterprise constant; a null or unknown
	 * code returns false.
	 */
	public static boolean isEnteerprise(String code) {
		OrgType orgType = fromCode(code);
		return orgType == TOP_ENTERPRISE || orgType == CHILD_ENTERPRISE;
	}
}
