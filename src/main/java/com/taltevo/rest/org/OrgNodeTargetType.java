/*
 * Node kinds that an organization operation can target, from companies down to job positions,
 * levels and manager settings; most codes are their own names.
 */
package com.taltevo.rest.org;

import com.taltevo.rest.organization.OrganizationGroupType;

public enum OrgNodeTargetType {
	/**
	 * Both enterprise constants take the same code from OrganizationGroupType.ENTERPRISE, so their
	 * codes are identical.
	 */
	TOP_ENTERPRISE(OrganizationGroupType.ENTERPRISE.getCode()), // 顶层公司
	CHILD_ENTERPRISE(OrganizationGroupType.ENTERPRISE.getCode()), // 子公司
	BRANCH_ENTERPRISE("BRANCH_ENTERPRISE"), // 分公司
	DEPARTMENT("DEPARTMENT"), // 部门
	GROUP("GROUP"), // 小组
	JOB_POSITION("JOB_POSITION"), // 职务
	JOB_LEVEL("JOB_LEVEL"), // 职级
	MANAGER("MANAGER"), // 配置主管
	DIRECT_UNDER_ENTERPRISE("DIRECT_UNDER_ENTERPRISE");  //直属该机构的机构下的所有直属成员和部门

	private String code;

	private OrgNodeTargetType(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Because values() lists TOP_ENTERPRISE first, the shared enterprise code always resolves to
	 * TOP_ENTERPRISE and never to CHILD_ENTERPRISE; a null or unknown input returns null.
	 */
	public static OrgNodeTargetType fromCode(String targetType) {
		if (null == targetType) {
			return null;
		}
		for (OrgNodeTargetType type : values()) {
			if (type.getCode().equals(targetType)) {
				return type;
			}
		}
		return null;
	}
}
