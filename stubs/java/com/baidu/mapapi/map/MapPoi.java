// Stand-in for Baidu Map SDK (com.baidu.mapapi): a point of interest tapped on the base map (never produced here: no base map is drawn).
package com.baidu.mapapi.map;

public final class MapPoi {

    MapPoi() {
    }
}
