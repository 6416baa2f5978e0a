/*
 * Holds a banner background setting as four independent nullable values: a Byte type code and
 * three colour strings. Nothing here links the type code to which colours must be set, and
 * toString renders the values via StringHelper.toJsonString.
 */
package com.taltevo.rest.launchpadbase.groupinstanceconfig;

import com.taltevo.util.StringHelper;

public class Banners {
    /**
     * Boxed, so an unset type stays null rather than 0.
     */
    private Byte backgroundType;
    private String color;
    private String topColor;
    private String bottomColor;

    public Byte getBackgroundType() {
        return backgroundType;
    }

    public void setBackgroundType(Byte backgroundType) {
        this.backgroundType = backgroundType;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTopColor() {
        return topColor;
    }

    public void setTopColor(String topColor) {
        this.topColor = topColor;
    }

    public String getBottomColor() {
        return bottomColor;
    }

    public void setBottomColor(String bottomColor) {
        this.bottomColor = bottomColor;
    }

    @Override
    public String toString() {
        return StringHelper.toJsonString(this);
    }
}
