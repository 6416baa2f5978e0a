// Stand-in for Baidu Map SDK search (com.baidu.mapapi.search): a keyword search around a point.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

public class PoiNearbySearchOption {

    LatLng location;
    String keyword;
    int pageNum;
    int radius = 1000;

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption pageNum(int pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    /**
     * Stored only: the PoiSearch stub never reads radius, unlike the SDK.
     */
    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }
}
