// Stand-in for the Baidu POI search SDK (not served), a small working replacement: the place a detail search found, with its
// details, or "nothing found" for an unknown uid.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
    public final PoiInfo poiInfo;

    PoiDetailSearchResult(PoiInfo poiInfo) {
        this.poiInfo = poiInfo;
        error = poiInfo == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }
}
