/*
 * Response bean with three strings: vipLevelText, point and pointUrl. These are the same-named
 * properties GetUserTreasureForRuiAnResponse has, and point is kept as text here too. Its toString
 * delegates to StringHelper.toJsonString.
 */
package com.taltevo.rest.user;

import com.taltevo.util.StringHelper;

public class GetUserTreasureNewResponse {
    private String vipLevelText;
    private String point;
    private String pointUrl;

    public String getVipLevelText() {
        return vipLevelText;
    }

    public void setVipLevelText(String vipLevelText) {
        this.vipLevelText = vipLevelText;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getPointUrl() {
        return pointUrl;
    }

    public void setPointUrl(String pointUrl) {
        this.pointUrl = pointUrl;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
