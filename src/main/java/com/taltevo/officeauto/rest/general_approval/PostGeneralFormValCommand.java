/*
 * Request object carrying everything a form-value submission needs. It holds the namespace and
 * owner scope, two organization ids, the source and flow case the values belong to, and the form's
 * origin id, version and fields configuration id. It also holds a next-step flag byte and the list
 * of field items. Every field has a getter and a setter, and toString renders the whole object as
 * JSON through StringHelper. All fields are boxed types, so an unset field reads as null rather
 * than zero.
 */
package com.taltevo.officeauto.rest.general_approval;

import com.taltevo.discover.ItemType;
import com.taltevo.util.StringHelper;

import java.util.List;

/**
 * Submits the values of an approval form.
 */
public class PostGeneralFormValCommand {
    private Integer namespaceId;
    private String ownerType;
    private Long ownerId;
    /**
     * orgId and currentOrganizationId are two separate fields, and setting one does not fill the
     * other.
     */
    private Long orgId;
    private Long currentOrganizationId;
    private String sourceType;
    private Long sourceId;
    private Long flowCaseId;
    /**
     * formOriginId and formVersion are stored as separate Long values, and nothing here checks
     * that both are set.
     */
    private Long formOriginId;
    private Long formVersion;
    private Long formFieldsConfigId;
    /**
     * flowNextStepFlag is a Byte, so an unset flag is null rather than 0.
     */
    private Byte flowNextStepFlag;
    /**
     * ItemType names PostApprovalFormItem as the element class of values. Keep it matching the
     * list's type parameter if the element type ever changes.
     */
    @ItemType(PostApprovalFormItem.class)
    private List<PostApprovalFormItem> values;

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Long getCurrentOrganizationId() {
        return currentOrganizationId;
    }

    public void setCurrentOrganizationId(Long currentOrganizationId) {
        this.currentOrganizationId = currentOrganizationId;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public Long getSourceId() {
        return sourceId;
    }

    public void setSourceId(Long sourceId) {
        this.sourceId = sourceId;
    }

    public Long getFlowCaseId() {
        return flowCaseId;
    }

    public void setFlowCaseId(Long flowCaseId) {
        this.flowCaseId = flowCaseId;
    }

    public Long getFormOriginId() {
        return formOriginId;
    }

    public void setFormOriginId(Long formOriginId) {
        this.formOriginId = formOriginId;
    }

    public Long getFormVersion() {
        return formVersion;
    }

    public void setFormVersion(Long formVersion) {
        this.formVersion = formVersion;
    }

    public Long getFormFieldsConfigId() {
        return formFieldsConfigId;
    }

    public void setFormFieldsConfigId(Long formFieldsConfigId) {
        this.formFieldsConfigId = formFieldsConfigId;
    }

    public Byte getFlowNextStepFlag() {
        return flowNextStepFlag;
    }

    public void setFlowNextStepFlag(Byte flowNextStepFlag) {
        this.flowNextStepFlag = flowNextStepFlag;
    }

    public List<PostApprovalFormItem> getValues() {
        return values;
    }

    /**
     * Stores the caller's list reference without copying it, so edits made to that list after the
     * call show up in values.
     */
    public void setValues(List<PostApprovalFormItem> values) {
        this.values = values;
    }

    @Override
    public String toString() {
        // Serializes this whole object, so every field, including the full values list, appears
        // wherever toString is called.
        return StringHelper.toJsonString(this);
    }
}
