/*
 * Carries only the editable flag and the watermark switch and text, the same three fields with the
 * same types that GeneralFormImageDTO holds beside its count and size limits; toString renders it
 * as JSON through StringHelper.
 */
package com.taltevo.rest.generalformv2;

import com.taltevo.util.StringHelper;

public class GeneralFormImageSettingDTO {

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
