// Stand-in for the Baidu POI search SDK (not served), a small working replacement: searches the places in pois.json beside it by
// city or district and keyword, a page at a time, and reports on the main thread.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiDetailInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the Baidu SDK, which queries its online service, this reads the pois.json resource on
     * each call and keeps places whose city or area equals the option's city (or any place when
     * cityLimit is off) and whose name plus tag contains the keyword as a plain substring.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (JsonElement element : places()) {
            JsonObject place = element.getAsJsonObject();
            String city = place.get("city").getAsString();
            String area = place.get("area").getAsString();
            boolean inCity = city.equals(option.city) || area.equals(option.city);
            String text = place.get("name").getAsString() + " " + place.get("tag").getAsString();
            if ((inCity || !option.cityLimit) && text.contains(option.keyword)) {
                found.add(toPoi(place, option.scope == 2));
            }
        }
        int from = Math.min(option.pageNum * option.pageCapacity, found.size());
        int to = Math.min(from + option.pageCapacity, found.size());
        PoiResult result = new PoiResult(new ArrayList<>(found.subList(from, to)));
        main.post(() -> {
            if (listener != null) listener.onGetPoiResult(result);
        });
        return true;
    }

    public boolean searchPoiDetail(PoiDetailSearchOption option) {
        PoiInfo found = null;
        for (JsonElement element : places()) {
            JsonObject place = element.getAsJsonObject();
            if (place.get("uid").getAsString().equals(option.uid)) found = toPoi(place, true);
        }
        PoiDetailSearchResult result = new PoiDetailSearchResult(found);
        main.post(() -> {
            if (listener != null) listener.onGetPoiDetailResult(result);
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }

    private static PoiInfo toPoi(JsonObject place, boolean details) {
        PoiInfo poi = new PoiInfo();
        poi.uid = place.get("uid").getAsString();
        poi.name = place.get("name").getAsString();
        poi.address = place.get("address").getAsString();
        poi.phoneNum = place.get("phone").getAsString();
        poi.city = place.get("city").getAsString();
        poi.area = place.get("area").getAsString();
        poi.location = new LatLng(place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
        if (details) {
            poi.poiDetailInfo = new PoiDetailInfo();
            poi.poiDetailInfo.tag = place.get("tag").getAsString();
            poi.poiDetailInfo.shopHours = place.get("shopHours").getAsString();
        }
        return poi;
    }

    private static Iterable<JsonElement> places() {
        try (InputStream in = PoiSearch.class.getResourceAsStream("pois.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
