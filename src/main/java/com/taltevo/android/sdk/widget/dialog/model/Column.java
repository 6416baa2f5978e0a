/*
 * Holds a list of Item that starts as an empty list. setItems swaps in the given list, null
 * included, and getItems returns it as is.
 */
package com.taltevo.android.sdk.widget.dialog.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a {@link com.taltevo.android.sdk.widget.dialog.BottomGridDialog}: its items, laid out
 * side by side.
 */
public class Column {

    private List<Item> items = new ArrayList<>();

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }
}
