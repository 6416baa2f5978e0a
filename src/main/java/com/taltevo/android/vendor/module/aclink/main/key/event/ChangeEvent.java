/*
 * A plain value holder for one key move. Its fields are public and mutable, and the constructor
 * sets all three.
 */
package com.taltevo.android.vendor.module.aclink.main.key.event;

import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;

/**
 * A key moved between the pinned and the common list of the top-key screen: the key, its position
 * in the list it leaves, and whether it goes to the pinned list.
 */
public class ChangeEvent {
    public DoorAuthLiteDTO data;
    public int position;
    public boolean isTop;

    public ChangeEvent(DoorAuthLiteDTO data, int position, boolean isTop) {
        this.data = data;
        this.position = position;
        this.isTop = isTop;
    }
}
