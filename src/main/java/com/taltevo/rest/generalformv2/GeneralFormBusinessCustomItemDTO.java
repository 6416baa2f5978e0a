/*
 * Describes one business-defined custom item of a general form: field name, type and extra data,
 * layout, readonly, required and delete switches, an optional list of hidden property names, and a
 * custom type, name, numeric limit and show flag. It is a plain mutable bean whose toString
 * renders it as JSON via StringHelper.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

import java.util.List;

public class GeneralFormBusinessCustomItemDTO {
    private Byte deleteFlag;

    private String fieldExtra;

    private String fieldName;

    private String fieldType;

    /**
     * The setter stores the caller's list reference as is, so later changes to that list appear
     * here; null means no list was set.
     */
    private List<String> hideProperties;

    private Byte layoutSetting;

    private Byte readonly;

    private Byte requiredFlag;

    private String customType;

    private String name;

    /**
     * Held as a boxed Long, so an absent limit is null and distinct from 0.
     */
    private Long limitNumber;

    private Byte showFlag;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    /**
     * The no-argument constructor leaves every field null for population through the setters.
     */
    public GeneralFormBusinessCustomItemDTO() {
    }

    /**
     * Fills only the four custom-item fields; field name, type, extra, layout, readonly, required,
     * delete flag and hidden properties stay null until set.
     */
    public GeneralFormBusinessCustomItemDTO(String customType, String name, Long limitNumber, Byte showFlag) {
        this.customType = customType;
        this.name = name;
        this.limitNumber = limitNumber;
        this.showFlag = showFlag;
    }

    public Byte getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Byte deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getCustomType() {
        return customType;
    }

    public void setCustomType(String customType) {
        this.customType = customType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getLimitNumber() {
        return limitNumber;
    }

    public void setLimitNumber(Long limitNumber) {
        this.limitNumber = limitNumber;
    }

    public Byte getShowFlag() {
        return showFlag;
    }

    public void setShowFlag(Byte showFlag) {
        this.showFlag = showFlag;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public List<String> getHideProperties() {
        return hideProperties;
    }

    public void setHideProperties(List<String> hideProperties) {
        this.hideProperties = hideProperties;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public Byte getLayoutSetting() {
        return layoutSetting;
    }

    public void setLayoutSetting(Byte layoutSetting) {
        this.layoutSetting = layoutSetting;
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

    public String getFieldExtra() {
        return fieldExtra;
    }

    public void setFieldExtra(String fieldExtra) {
        this.fieldExtra = fieldExtra;
    }
}
