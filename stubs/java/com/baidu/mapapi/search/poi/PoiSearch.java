// Stand-in for Baidu Map SDK search (com.baidu.mapapi.search): there is no place-search service, so every search is answered, on the main thread,
// with an empty page whose error is RESULT_NOT_FOUND.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

public class PoiSearch {

    private OnGetPoiSearchResultListener listener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchInCity(PoiCitySearchOption option) {
        return option != null && option.city != null && option.keyword != null && answer(option.pageNum);
    }

    public boolean searchNearby(PoiNearbySearchOption option) {
        return option != null && option.location != null && option.keyword != null && answer(option.pageNum);
    }

    private boolean answer(int pageNum) {
        final OnGetPoiSearchResultListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onGetPoiResult(new PoiResult(pageNum)));
        }
        return true;
    }
}
