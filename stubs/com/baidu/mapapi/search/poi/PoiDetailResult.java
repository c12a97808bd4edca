// Stand-in for the Baidu POI search SDK (not served), a small working replacement: a result the app takes and leaves unused.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
