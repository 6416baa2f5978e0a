// Stand-in for Baidu Map SDK search (com.baidu.mapapi.search): a detail/indoor answer (never produced here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
