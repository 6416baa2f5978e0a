/*
 * Describes one block of a launch pad layout: a widget string, a raw instanceConfig string with
 * the widget's settings, a column count, a group id, an origin id and a style string.
 * LayoutJsonDTO holds a list of these blocks, and toString renders the object through
 * StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

public class ItemGroupDTO {
    /**
     * This is a plain string: nothing here checks it against Widget's codes, and the same holds
     * for style against Style's codes.
     */
    private String widget;
    private String instanceConfig;
    private Long originId;
    private Integer columnCount;
    private Long groupId;
    private String style;

    public String getWidget() {
        return widget;
    }

    public void setWidget(String widget) {
        this.widget = widget;
    }

    public String getInstanceConfig() {
        return instanceConfig;
    }

    public void setInstanceConfig(String instanceConfig) {
        this.instanceConfig = instanceConfig;
    }

    public Long getOriginId() {
        return originId;
    }

    public void setOriginId(Long originId) {
        this.originId = originId;
    }

    public Integer getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(Integer columnCount) {
        this.columnCount = columnCount;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
