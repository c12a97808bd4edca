// Stand-in for the Baidu POI search SDK (not served), a small working replacement: a place found.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String uid;
    public String name;
    public String address;
    public String phoneNum;
    public String city;
    public String area;
    public LatLng location;
    public PoiDetailInfo poiDetailInfo;

    public PoiDetailInfo getPoiDetailInfo() {
        return poiDetailInfo;
    }

    @Override
    public String toString() {
        return name + " (" + address + ")";
    }
}
