/*
 * Identifies a layout by three nullable values, a Byte type code, a Long id and a name, all stored
 * as given; toString delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase.indexconfigjson;

import com.taltevo.util.StringHelper;

public class Container {
    /**
     * Boxed, so an unset type is null rather than 0.
     */
    private Byte layoutType;
    private Long layoutId;
    private String layoutName;

    public Byte getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(Byte layoutType) {
        this.layoutType = layoutType;
    }

    public Long getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(Long layoutId) {
        this.layoutId = layoutId;
    }

    public String getLayoutName() {
        return layoutName;
    }

    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
