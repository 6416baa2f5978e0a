/*
 * Holds the image-upload settings of a form field: how many images may be attached, a per-image
 * size limit with its unit, a description, and the editable and watermark fields that
 * GeneralFormImageSettingDTO also has. toString renders it as JSON via StringHelper.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

public class GeneralFormImageDTO {
    /**
     * 表单上传图片限制数量
     */
    private Integer limitCount;

    /**
     * 每张图片大小限制
     */
    private Integer limitPerSize;

    /**
     * 图片大小类型（B、KB、M、G）
     */
    private String limitPerSizeType;

    /**
     * 注释
     */
    private String description;

    /**
     * 是否可编辑，默认不可以
     */
    private Byte editable;

    /**
     * 水印标记
     */
    private Byte waterMarkFlag;

    /**
     * 水印文字
     */
    private String waterMark;

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }

    /**
     * limitCount is a boxed Integer, so null means no count was given and is distinct from 0.
     */
    public Integer getLimitCount() {
        return limitCount;
    }

    public void setLimitCount(Integer limitCount) {
        this.limitCount = limitCount;
    }

    public Integer getLimitPerSize() {
        return limitPerSize;
    }

    /**
     * Set together with setLimitPerSizeType, since the number carries no unit of its own; for
     * example 2 with "M" differs from 2 with "KB".
     */
    public void setLimitPerSize(Integer limitPerSize) {
        this.limitPerSize = limitPerSize;
    }

    public String getLimitPerSizeType() {
        return limitPerSizeType;
    }

    public void setLimitPerSizeType(String limitPerSizeType) {
        this.limitPerSizeType = limitPerSizeType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Byte getEditable() {
        return editable;
    }

    public void setEditable(Byte editable) {
        this.editable = editable;
    }

    public Byte getWaterMarkFlag() {
        return waterMarkFlag;
    }

    public void setWaterMarkFlag(Byte waterMarkFlag) {
        this.waterMarkFlag = waterMarkFlag;
    }

    public String getWaterMark() {
        return waterMark;
    }

    public void setWaterMark(String waterMark) {
        this.waterMark = waterMark;
    }
}
