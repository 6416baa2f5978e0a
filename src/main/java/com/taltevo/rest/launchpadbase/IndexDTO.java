/*
 * Describes one tab: its normal and selected icon URLs, its kind, its title and its settings. The
 * settings are stored as text, and this class neither parses that text nor checks it against type.
 * toString renders the object through StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

public class IndexDTO {
    private String iconUrl;
    private String selectIconUrl;
    /** The tab's kind, an IndexType code. */
    private Byte type;
    /** The tab's title. */
    private String name;
    /** The tab's settings as JSON (indexconfigjson.Container or Application, by type). */
    private String configJson;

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

    public String getConfigJson() {
        return configJson;
    }

    public void setConfigJson(String configJson) {
        this.configJson = configJson;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelectIconUrl() {
        return selectIconUrl;
    }

    public void setSelectIconUrl(String selectIconUrl) {
        this.selectIconUrl = selectIconUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
