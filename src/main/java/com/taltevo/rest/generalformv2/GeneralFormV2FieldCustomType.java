/*
 * Enumerates custom field types for general forms, each paired with a string code, and maps a code
 * back to its constant. The first nine constants take their codes from GeneralFormFieldType, so
 * they follow that enum, while the rest use literal strings. toString renders a constant as JSON
 * via StringHelper.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.officeauto.rest.general_approval.GeneralFormFieldType;
import com.taltevo.util.StringHelper;

import org.apache.commons.lang.StringUtils;

/**
 * <p>
 * 表单字段自定义类型
 * </p>
 */
public enum GeneralFormV2FieldCustomType {

    /**
     * 请假
     *
     *  @see com.taltevo.rest.approval.FieldType#ASK_FOR_LEAVE
     */
    ASK_FOR_LEAVE(GeneralFormFieldType.ASK_FOR_LEAVE.getCode()),

    /**
     * 销假
     *
     *  @see com.taltevo.rest.approval.FieldType#CANCEL_FOR_LEAVE
     */
    CANCEL_FOR_LEAVE(GeneralFormFieldType.CANCEL_FOR_LEAVE.getCode()),
    /**
     * 出差
     * 
     *  @see com.taltevo.rest.approval.FieldType#BUSINESS_TRIP
     */
    BUSINESS_TRIP(GeneralFormFieldType.BUSINESS_TRIP.getCode()),

    /**
     * 加班
     *
     *  @see com.taltevo.rest.approval.FieldType#OVERTIME
     */
    OVERTIME(GeneralFormFieldType.OVERTIME.getCode()),
    /**
     * 外出
     * 
     *  @see com.taltevo.rest.approval.FieldType#GO_OUT
     */
    GO_OUT(GeneralFormFieldType.GO_OUT.getCode()),

    /**
     * 补卡
     *
     *  @see com.taltevo.rest.approval.FieldType#ABNORMAL_PUNCH
     */
    ABNORMAL_PUNCH(GeneralFormFieldType.ABNORMAL_PUNCH.getCode()),

    /**
     * 入职申请
     * 
     *  @see com.taltevo.rest.approval.FieldType#EMPLOY_APPLICATION
     */
    EMPLOY_APPLICATION(GeneralFormFieldType.EMPLOY_APPLICATION.getCode()),

    /**
     * 离职申请
     * 
     *  @see com.taltevo.rest.approval.FieldType#DISMISS_APPLICATION
     */
    DISMISS_APPLICATION(GeneralFormFieldType.DISMISS_APPLICATION.getCode()),

    /**
     * 调职申请
     *
     *  @see com.taltevo.rest.approval.FieldType#EXCHANGE
     */
    EXCHANGE(GeneralFormFieldType.EXCHANGE.getCode()),

	/**
	 * 结算详情
	 */
	CHARGE_SETTLED("ChargeSettled"),

	/**
	 * 计价规则
	 */
	PRICE_RULES("PriceRules"),

	/**
	 * 合同变动结算详情
	 */
	CONTRACT_DEPOSITSETTLED("ContractDepositSettled"),

	/**
	 * 合同变动应收应付详情
	 */
	ASSET_DEPOSITDETAIL("assetDepositDetail"),

	/**
	 * 合同变动文档
	 */
	CONTRACT_DOCUMENTS("contractDocuments"),

	/**
	 * 合同变动附件
	 */
	ATTACHMENTS("attachments"),
	
	/**
     * 服务联盟公司对应的一些组件字段
     */
    SERVICE_ALLIANCE_CONTRACT_COMPONENT("SERVICE_ALLIANCE_CONTRACT_COMPONENT");

    /**
     * Codes differ in letter case, such as "ChargeSettled" against "assetDepositDetail" and the
     * all-capitals SERVICE_ALLIANCE_CONTRACT_COMPONENT, so each code must be written exactly,
     * including case.
     */
    private String code;

    private GeneralFormV2FieldCustomType(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * StringUtils.equals matches exactly and case-sensitively: "chargesettled" finds nothing while
     * "ChargeSettled" returns CHARGE_SETTLED. Constants are checked in declaration order, so if
     * two ever shared a code the earlier one would win; no match returns null.
     */
    public static GeneralFormV2FieldCustomType fromCode(String code) {
        for(GeneralFormV2FieldCustomType type : GeneralFormV2FieldCustomType.values()) {
            if(StringUtils.equals(type.getCode(), code)) {
                return type;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
