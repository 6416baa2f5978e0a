/*
 * Bundles navigator layout values: an item count, four paddings, line and column spacing and two
 * background colours, all nullable and stored exactly as set. No setter checks or derives
 * anything, so keeping the fields consistent with each other is up to whoever fills the object;
 * toString serializes it through StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase.groupinstanceconfig;

import com.taltevo.util.StringHelper;

public class Navigator {
    /**
     * This is an Integer, whereas backgroundColor below is a String, so the two colour fields hold
     * values in different forms and cannot be copied into each other directly.
     */
    private Integer contentBackgroundColor;
    /**
     * Null when unset; the class does not reject zero or negative counts.
     */
    private Integer itemShowNum;
    /**
     * The four paddings are set independently; leaving one null does not default it from the
     * others.
     */
    private Integer paddingLeft;
    private Integer paddingTop;
    private Integer paddingRight;
    private Integer paddingBottom;
    private String backgroundColor;
    private Integer lineSpacing;
    private Integer columnSpacing;

    public Integer getContentBackgroundColor() {
        return contentBackgroundColor;
    }

    public void setContentBackgroundColor(Integer contentBackgroundColor) {
        this.contentBackgroundColor = contentBackgroundColor;
    }

    public Integer getItemShowNum() {
        return itemShowNum;
    }

    public void setItemShowNum(Integer itemShowNum) {
        this.itemShowNum = itemShowNum;
    }

    public Integer getPaddingLeft() {
        return paddingLeft;
    }

    public void setPaddingLeft(Integer paddingLeft) {
        this.paddingLeft = paddingLeft;
    }

    public Integer getPaddingTop() {
        return paddingTop;
    }

    public void setPaddingTop(Integer paddingTop) {
        this.paddingTop = paddingTop;
    }

    public Integer getPaddingRight() {
        return paddingRight;
    }

    public void setPaddingRight(Integer paddingRight) {
        this.paddingRight = paddingRight;
    }

    public Integer getPaddingBottom() {
        return paddingBottom;
    }

    public void setPaddingBottom(Integer paddingBottom) {
        this.paddingBottom = paddingBottom;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public Integer getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(Integer lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public Integer getColumnSpacing() {
        return columnSpacing;
    }

    public void setColumnSpacing(Integer columnSpacing) {
        this.columnSpacing = columnSpacing;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
