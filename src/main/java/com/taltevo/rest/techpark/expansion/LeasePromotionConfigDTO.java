/*
 * Read-only holder of four Byte flags, a rent amount unit and two lists; with no setters, every
 * field stays null unless filled reflectively.
 */
package com.taltevo.rest.techpark.expansion;

import java.util.ArrayList;

public class LeasePromotionConfigDTO {

    private Byte rentAmountFlag;
    private Byte renewFlag;
    private Byte areaSearchFlag;
    private Byte hideAddressFlag;
    private String rentAmountUnit;
    private ArrayList<String> displayNames;
    private ArrayList<Integer> displayOrders;

    public Byte getRentAmountFlag() {
        return rentAmountFlag;
    }

    public Byte getRenewFlag() {
        return renewFlag;
    }

    public Byte getAreaSearchFlag() {
        return areaSearchFlag;
    }

    public Byte getHideAddressFlag() {
        return hideAddressFlag;
    }

    public String getRentAmountUnit() {
        return rentAmountUnit;
    }

    /**
     * Returns the stored list itself, so changes by the caller show up here; nothing checks its
     * length against displayOrders.
     */
    public ArrayList<String> getDisplayNames() {
        return displayNames;
    }

    public ArrayList<Integer> getDisplayOrders() {
        return displayOrders;
    }
}
