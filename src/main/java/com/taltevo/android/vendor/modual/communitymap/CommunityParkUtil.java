/*
 * A single static conversion from GCJ-02 to BD-09 points, computed in polar form around the
 * origin.
 */
package com.taltevo.android.vendor.modual.communitymap;

import com.baidu.mapapi.model.LatLng;

/**
 * Helpers of the community map. The map data come in GCJ-02 coordinates (Gaode); the map shows
 * BD-09 (Baidu), so points are converted before they are drawn.
 */
public class CommunityParkUtil {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /** GCJ-02 to BD-09. */
    public static LatLng coordinateConverter(LatLng gcj) {
        // Null in, null out.
        if (gcj == null) {
            return null;
        }
        double x = gcj.longitude;
        double y = gcj.latitude;
        // The point's radius and angle are nudged by small terms that depend on the other
        // coordinate, then turned back to Cartesian form with fixed offsets. LatLng takes latitude
        // first, so the sine term becomes the latitude.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }
}
