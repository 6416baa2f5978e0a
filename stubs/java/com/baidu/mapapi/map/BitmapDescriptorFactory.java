// Stand-in for Baidu Map SDK (com.baidu.mapapi): makes icons from drawable resources.
package com.baidu.mapapi.map;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
