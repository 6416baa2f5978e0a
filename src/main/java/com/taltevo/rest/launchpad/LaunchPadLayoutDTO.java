/*
 * Describes one launch pad layout: its id, name, version code, type code, background color, and
 * the layout itself as a JSON string. It is the payload of both layout rest responses, and
 * toString renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpad;

import com.taltevo.util.StringHelper;

public class LaunchPadLayoutDTO {
    /**
     * The layout is kept as a String, and this class neither parses nor checks it.
     */
    private String layoutJson;
    private Long id;
    private Long versionCode;
    private String bgColor;
    private Byte type;
    private String name;

    public String getLayoutJson() {
        return layoutJson;
    }

    public void setLayoutJson(String layoutJson) {
        this.layoutJson = layoutJson;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Long versionCode) {
        this.versionCode = versionCode;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public Byte getType() {
        return type;
    }

    public void setType(Byte type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
