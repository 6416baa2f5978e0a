/*
 * Plain holder with no checks between its fields: nothing ties the list's size to totalPoiNum or
 * keeps currentPageNum within totalPageNum.
 */
package com.taltevo.android.sdk.map;

import java.util.List;

/**
 * One page of a POI search: the page numbers, the total, and the page's points of interest.
 */
public class PoiResultMsg {

    private int currentPageNum;
    private int totalPageNum;
    private int totalPoiNum;
    /**
     * Holds only this page's entries, each a PoiMsg with name, city, address and point; null until
     * set.
     */
    private List<PoiMsg> poiInfoList;

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public void setCurrentPageNum(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public void setTotalPageNum(int totalPageNum) {
        this.totalPageNum = totalPageNum;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public void setTotalPoiNum(int totalPoiNum) {
        this.totalPoiNum = totalPoiNum;
    }

    public List<PoiMsg> getPoiInfoList() {
        return poiInfoList;
    }

    public void setPoiInfoList(List<PoiMsg> poiInfoList) {
        this.poiInfoList = poiInfoList;
    }
}
