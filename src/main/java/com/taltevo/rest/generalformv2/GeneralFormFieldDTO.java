/*
 * Represents one field of a general form together with its current value, its layout and
 * permission flags, and identifiers that link it to a field identity. Instances are Serializable,
 * and construction comes in three shapes: empty, name with value only, or a thirteen-argument
 * constructor covering the stored definition fields.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import java.io.Serializable;

public class GeneralFormFieldDTO implements Serializable{

    /**
     * The explicit serialVersionUID fixes the stream version, so changing it makes previously
     * serialized instances fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 762347391L;

    private String fieldName;

    private String fieldType;

    private String fieldCustomType;

    private Byte layoutSetting;

    /**
     * Held as a plain String whatever fieldType says, so structured values are carried as text.
     */
    private String fieldValue;

    private Byte requiredFlag;

    private Byte readonly;

    private Byte modifyFlag;

    private Byte deleteFlag;

    /**
     * fieldExtra is also a plain String; nothing here parses or checks it.
     */
    private String fieldExtra;
    private Byte status; //自动创建的表单项为1   固定项为0
    private Long identityId; //fieldIdentityId

    private String fieldCategory;

    //编辑单子需要此数据 来判断是不是修改了
    private String oldFieldValue;
    
    /**
     * globalIdentityId is a String while identityId is a Long, so the two cannot be compared
     * directly.
     */
    private String globalIdentityId;
    
    private Byte flowNodeVisibility;

    /**
     * @see com.taltevo.module.GeneralModuleInfo#businessVisibilityFlag
     */
    private Byte businessVisibility;

    public GeneralFormFieldDTO() {
    }

    /**
     * Sets only the name and value, leaving all flags, types and identifiers null.
     */
    public GeneralFormFieldDTO(String fieldName, String fieldValue) {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
    }

    /**
     * Parameter order matters: fieldName, fieldType and fieldCustomType are adjacent Strings and
     * requiredFlag, readonly, modifyFlag and deleteFlag are adjacent Bytes, so a swapped argument
     * compiles silently. oldFieldValue, globalIdentityId, flowNodeVisibility and
     * businessVisibility are not parameters and stay null.
     */
    public GeneralFormFieldDTO(String fieldName, String fieldType, String fieldCustomType, Byte layoutSetting, String fieldValue, Byte requiredFlag,
                               Byte readonly, Byte modifyFlag, Byte deleteFlag, String fieldExtra, Byte status, Long identityId, String fieldCategory) {
        // super() calls Object's constructor and adds nothing beyond the implicit call.
        super();
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.fieldCustomType = fieldCustomType;
        this.layoutSetting = layoutSetting;
        this.fieldValue = fieldValue;
        this.requiredFlag = requiredFlag;
        this.readonly = readonly;
        this.modifyFlag = modifyFlag;
        this.deleteFlag = deleteFlag;
        this.fieldExtra = fieldExtra;
        this.status = status;
        this.identityId = identityId;
        this.fieldCategory = fieldCategory;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldCustomType() {
        return fieldCustomType;
    }

    public void setFieldCustomType(String fieldCustomType) {
        this.fieldCustomType = fieldCustomType;
    }

    public Byte getLayoutSetting() {
        return layoutSetting;
    }

    public void setLayoutSetting(Byte layoutSetting) {
        this.layoutSetting = layoutSetting;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public Byte getRequiredFlag() {
        return requiredFlag;
    }

    public void setRequiredFlag(Byte requiredFlag) {
        this.requiredFlag = requiredFlag;
    }

    public Byte getReadonly() {
        return readonly;
    }

    public void setReadonly(Byte readonly) {
        this.readonly = readonly;
    }

    public Byte getModifyFlag() {
        return modifyFlag;
    }

    public void setModifyFlag(Byte modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public Byte getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Byte deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getFieldExtra() {
        return fieldExtra;
    }

    public void setFieldExtra(String fieldExtra) {
        this.fieldExtra = fieldExtra;
    }

    public Byte getStatus() {
        return status;
    }

    public void setStatus(Byte status) {
        this.status = status;
    }

    public Long getIdentityId() {
        return identityId;
    }

    public void setIdentityId(Long identityId) {
        this.identityId = identityId;
    }

    public String getFieldCategory() {
        return fieldCategory;
    }

    public void setFieldCategory(String fieldCategory) {
        this.fieldCategory = fieldCategory;
    }

	public String getGlobalIdentityId() {
		return globalIdentityId;
	}

	public void setGlobalIdentityId(String globalIdentityId) {
		this.globalIdentityId = globalIdentityId;
	}

	public Byte getFlowNodeVisibility() {
		return flowNodeVisibility;
	}

	public void setFlowNodeVisibility(Byte flowNodeVisibility) {
		this.flowNodeVisibility = flowNodeVisibility;
	}

	public String getOldFieldValue() {
		return oldFieldValue;
	}

	public void setOldFieldValue(String oldFieldValue) {
		this.oldFieldValue = oldFieldValue;
	}

    public Byte getBusinessVisibility() {
        return businessVisibility;
    }

    public void setBusinessVisibility(Byte businessVisibility) {
        this.businessVisibility = businessVisibility;
    }
}
