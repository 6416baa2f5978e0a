/*
 * Codes that select the data source of a member tree, each equal to its constant name.
 */
package com.taltevo.rest.org;

public enum OrgMemberTreeDataType {
	ORGANIZATION("ORGANIZATION"),
	LABEL_GROUP_ALL("LABEL_GROUP_ALL"),  //展示所有的标签组下前两级的标签
	LABEL_GROUP_PRIVATE("LABEL_GROUP_PRIVATE");  //该自定义标签组标识

	private String code;

	private OrgMemberTreeDataType(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * The scan is case-sensitive; a null or unlisted code returns null, so callers cannot tell a
	 * missing value from an unknown one.
	 */
	public static OrgMemberTreeDataType fromCode(String code) {
		if(code == null)
			return null;

		OrgMemberTreeDataType[] values = OrgMemberTreeDataType.values();
		for(int i = 0; i < values.length; i++) {
			if(code.equals(values[i].getCode())) {
				return values[i];
			}
		}

		return null;
	}
}
