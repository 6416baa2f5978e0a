/*
 * Wraps a key, the scanned Bluetooth device for its door, and a row type. getItemType passes the
 * row type to the adapter to pick the layout. The natural order comes from rank, so sorting a list
 * of rows groups them by type.
 */
package com.taltevo.android.vendor.module.aclink.main.key.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.taltevo.aclink.rest.aclink.DoorAuthLiteDTO;
import com.taltevo.ble.data.BleDevice;

/**
 * One key row of the key lists: the key, the Bluetooth device found for it, and its row type
 * (1 pinned, 2 nearby, 3 ordinary, 4 pinned and nearby). Rows sort pinned-and-nearby first, then
 * pinned, nearby and ordinary.
 */
public class AclinkModel implements MultiItemEntity, Comparable<AclinkModel> {
    private DoorAuthLiteDTO dto;
    private BleDevice bleDevice;
    private int itemType;

    public DoorAuthLiteDTO getDto() {
        return dto;
    }

    public void setDto(DoorAuthLiteDTO dto) {
        this.dto = dto;
    }

    public BleDevice getBleDevice() {
        return bleDevice;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Maps type to sort position: 4 becomes 0, 1 stays 1, 2 stays 2. 3 and every other value
     * become 3, including 0, the value of an unset type.
     */
    private static int rank(int itemType) {
        switch (itemType) {
            case 4:
                return 0;
            case 1:
                return 1;
            case 2:
                return 2;
            default:
                return 3;
        }
    }

    @Override
    public int compareTo(AclinkModel o) {
        // Rows of equal rank compare as 0, so a stable sort such as Collections.sort keeps their
        // incoming order within each group.
        return Integer.compare(rank(itemType), rank(o.itemType));
    }
}
