// Stand-in for Baidu Map SDK search (com.baidu.mapapi.search): a page of places found (the stand-in only gives an empty RESULT_NOT_FOUND page).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiResult extends SearchResult {

    private int currentPageNum;
    private int totalPageNum;
    private int totalPoiNum;
    private List<PoiInfo> allPoi;
    private List<CityInfo> suggestCityList;

    PoiResult(int currentPageNum) {
        this.currentPageNum = currentPageNum;
    }

    public int getCurrentPageNum() {
        return currentPageNum;
    }

    public int getTotalPageNum() {
        return totalPageNum;
    }

    public int getTotalPoiNum() {
        return totalPoiNum;
    }

    public List<PoiInfo> getAllPoi() {
        return allPoi;
    }

    public List<CityInfo> getSuggestCityList() {
        return suggestCityList;
    }
}
