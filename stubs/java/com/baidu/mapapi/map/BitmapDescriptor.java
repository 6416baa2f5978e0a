// Stand-in for Baidu Map SDK (com.baidu.mapapi): an icon, kept as the drawable resource it was made from.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /**
     * Empty; Baidu's frees the bitmap.
     */
    public void recycle() {
    }
}
