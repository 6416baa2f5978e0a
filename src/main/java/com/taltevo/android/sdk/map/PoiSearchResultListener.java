/*
 * Each call carries a single page, so paging through all results takes several calls.
 */
package com.taltevo.android.sdk.map;

/**
 * Receives one page of a POI search.
 */
public interface PoiSearchResultListener {

    void poiSearchResult(PoiResultMsg poiResultMsg);
}
