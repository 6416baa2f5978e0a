/*
 * Two organization-node kinds, each carrying a code equal to its constant name.
 */
package com.taltevo.rest.organization;

public enum OrganizationGroupType {
	ENTERPRISE("ENTERPRISE"), // 公司
	DEPARTMENT("DEPARTMENT"); // 部门

	private String code;

	private OrganizationGroupType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public static OrganizationGroupType fromCode(String code) {
		if (code == null) {
			return null;
		}
		for (OrganizationGroupType type : OrganizationGroupType.values()) {
			// The comparison is exact and case-sensitive, so "enterprise" matches nothing and
			// fromCode returns null after the loop.
			if (code.equals(type.getCode())) {
				return type;
			}
		}
		return null;
	}
}
