/*
 * Holds one row of punch status statistics: a byte item type, its name, a count and the unit text
 * shown with it.
 */
package com.taltevo.officeauto.rest.techpark.punch;

public class PunchStatusStatisticsItemDTO {

    /**
     * All four fields are boxed values or strings, so each one defaults to null.
     */
    private Byte itemType;
    private String itemName;
    private Integer num;
    private String unit;

    public Byte getItemType() {
        return itemType;
    }

    public String getItemName() {
        return itemName;
    }

    public Integer getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }
}
