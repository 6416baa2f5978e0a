/*
 * Lists every field type a general form supports, each with a string code equal to its own name.
 * The range runs from text, number, date and selection fields to attachments, contacts and
 * attendance or personnel request fields.
 */
package com.taltevo.officeauto.rest.general_approval;

/**
 * 表单字段类型
 */
public enum GeneralFormFieldType {
	SINGLE_LINE_TEXT("SINGLE_LINE_TEXT"), // 单行文本
	MULTI_LINE_TEXT("MULTI_LINE_TEXT"), // 多行文本
	INTEGER_TEXT("INTEGER_TEXT"), // 整数
	NUMBER_TEXT("NUMBER_TEXT"), // 数字
	DATE("DATE"), // 日期
	DROP_BOX("DROP_BOX"), // 下拉框
	MULTI_SELECT("MULTI_SELECT"), // 多选
	IMAGE("IMAGE"), // 图片
	FILE("FILE"), // 附件
	SUBFORM("SUBFORM"), // 子表单
	CONTACT("CONTACT"), // 联系人
	ASK_FOR_LEAVE("ASK_FOR_LEAVE"), // 请假
	CANCEL_FOR_LEAVE("CANCEL_FOR_LEAVE"), // 销假
	BUSINESS_TRIP("BUSINESS_TRIP"), // 出差
	OVERTIME("OVERTIME"), // 加班
	GO_OUT("GO_OUT"), // 外出
	ABNORMAL_PUNCH("ABNORMAL_PUNCH"), // 补卡
	EMPLOY_APPLICATION("EMPLOY_APPLICATION"), // 入职申请
	DISMISS_APPLICATION("DISMISS_APPLICATION"), // 离职申请
	EXCHANGE("EXCHANGE"); // 调职申请

	private String code;

	/**
	 * Declared private, which enum constructors are implicitly anyway.
	 */
	private GeneralFormFieldType(String code) {
		this.code = code;
	}

	public String getCode() {
		return this.code;
	}

	/**
	 * A null or unknown code maps to null.
	 */
	public static GeneralFormFieldType fromCode(String code) {
		if (code == null)
			return null;
		for (GeneralFormFieldType type : GeneralFormFieldType.values()) {
			// getCode().equals(code) is case-sensitive, so fromCode("GO_OUT") returns GO_OUT while
			// "go_out" returns null. All codes are distinct, so the first match is the only match.
			if (type.getCode().equals(code)) {
				return type;
			}
		}
		return null;
	}
}
