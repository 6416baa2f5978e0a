/*
 * Fixed after construction: each constructor fills one kind of title and leaves the other at its
 * default, null or 0.
 */
package com.taltevo.android.sdk.widget.dialog.model;

/**
 * One cell of a {@link com.taltevo.android.sdk.widget.dialog.BottomGridDialog}: an id the click
 * listener gets back, an icon and a title (text or string resource).
 */
public class Item {

    private int id;
    private int iconRes;
    private String title;
    /**
     * Stays 0 when the String constructor was used.
     */
    private int titleRes;

    public Item(int id, int iconRes, String title) {
        this.id = id;
        this.iconRes = iconRes;
        this.title = title;
    }

    public Item(int id, int iconRes, int titleRes) {
        this.id = id;
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public int getId() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
