package com.taltevo.rest.launchpadbase;

import com.taltevo.util.StringHelper;

public class IndexDTO {
    private String iconUrl;
    private String selectIconUrl;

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
