/*
 * Mutable cell state shared by reference between the chooser's list and AlbumMediaAdapter, which
 * reads all three fields.
 */
package com.taltevo.android.sdk.widget.multiimagechooser;

/**
 * One image of the chooser's grid: its path, whether it is picked, and its 1-based pick order
 * (Integer.MIN_VALUE while not picked).
 */
public class GridItem {
    public String path;
    public boolean isChecked;
    public int index = Integer.MIN_VALUE;
}
