// Stand-in for Baidu Map SDK (com.baidu.mapapi): an image laid over a rectangle of the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public final class GroundOverlayOptions extends OverlayOptions {

    private LatLngBounds bounds;
    private BitmapDescriptor image;
    private float transparency = 1f;

    public GroundOverlayOptions positionFromBounds(LatLngBounds bounds) {
        this.bounds = bounds;
        return this;
    }

    public GroundOverlayOptions image(BitmapDescriptor image) {
        this.image = image;
        return this;
    }

    public GroundOverlayOptions transparency(float transparency) {
        this.transparency = transparency;
        return this;
    }

    @Override
    Overlay createOverlay() {
        // Bounds, image and transparency are dropped; Baidu adds a GroundOverlay drawing the
        // image.
        return new Overlay();
    }
}
