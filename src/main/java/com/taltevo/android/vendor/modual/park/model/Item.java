/*
 * A new Item starts as type 0 with null text and parentId.
 */
package com.taltevo.android.vendor.modual.park.model;

/**
 * A row of the car brand list: a letter header (type 0) or a brand (type 1) with its id.
 */
public class Item {
    public int type;
    public String text;
    public Long parentId;
}
