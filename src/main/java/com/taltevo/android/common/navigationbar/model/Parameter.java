/*
 * Holds the display settings for a navigation bar: title, optional subtitle, drop-down flag,
 * optional background color, bar style and back-button style, each read and written through plain
 * getters and setters.
 */
package com.taltevo.android.common.navigationbar.model;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Parameter {
    /**
     * Lists the allowed bar style values; with SOURCE retention it is only a compile-time lint
     * aid, and nothing is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NORMAL, TRANSPARENT})
    public @interface Type {
    }//工具栏样式

    public static final int NORMAL = 0;//普通
    public static final int TRANSPARENT = 1;//透明

    /**
     * NORMAL is shared with Type, and CLOSE has the same value 1 as TRANSPARENT, so the two sets
     * differ only in which field holds the value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({NORMAL,CLOSE})
    public @interface BackType {
    }//回退样式

    public static final int CLOSE = 1;//点击叉号退出

    private String title = ""; //title 保持非空
    private String subtitle; //副标题
    private boolean isDropDownBox; ////是否有下拉框(默认没有)
    /**
     * Integer rather than int, so it may be null, which is also its initial value.
     */
    private Integer backgroundColor; ////背景色
    private int type = NORMAL; ////工具栏样式(默认普通)
    private int backArrowType = NORMAL; //回退样式(默认返回箭头)

    /**
     * Returns empty rather than null even after setTitle(null), so callers need no null check.
     */
    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public boolean isDropDownBox() {
        return isDropDownBox;
    }

    public void setDropDownBox(boolean dropDownBox) {
        isDropDownBox = dropDownBox;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Integer getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public int getBackArrowType() {
        return backArrowType;
    }

    public void setBackArrowType(int backArrowType) {
        this.backArrowType = backArrowType;
    }
}
