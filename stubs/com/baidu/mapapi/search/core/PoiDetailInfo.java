// Stand-in for the Baidu POI search SDK (not served), a small working replacement: a place's details.
package com.baidu.mapapi.search.core;

public class PoiDetailInfo {
    public String tag;
    public String shopHours;

    public String getTag() {
        return tag;
    }

    public String getShopHours() {
        return shopHours;
    }
}
