/*
 * setData takes a Baidu PoiResult, then addToMap places one marker per located place and stores
 * that place's index in the marker's extra Bundle. zoomToSpan frames every marker added so far.
 * Once this object is registered as the map's marker listener, onMarkerClick maps a tapped marker
 * back to its index and calls onPoiClick, which subclasses override.
 */
package unnamed;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts a search's places on the map as markers and turns a marker tap into onPoiClick(index).
 */
public class PoiOverlay implements BaiduMap.OnMarkerClickListener {

    private static final String INDEX = "index";

    private final BaiduMap map;
    /**
     * Every addToMap call adds to this list; zoomToSpan and onMarkerClick read it.
     */
    private final List<Marker> markers = new ArrayList<>();
    private PoiResult poiResult;

    public PoiOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(PoiResult result) {
        poiResult = result;
    }

    public PoiResult getPoiResult() {
        return poiResult;
    }

    public void addToMap() {
        if (map == null || poiResult == null) {
            return;
        }
        List<PoiInfo> places = poiResult.getAllPoi();
        for (int i = 0; i < places.size(); i++) {
            // A place without a location gets no marker, yet indices stay those of getAllPoi. If
            // only places 0 and 2 are located, their markers carry 0 and 2.
            if (places.get(i).location == null) {
                continue;
            }
            Bundle extra = new Bundle();
            extra.putInt(INDEX, i);
            markers.add(map.addOverlay(new MarkerOptions().position(places.get(i).location)
                    .title(places.get(i).name).extraInfo(extra)));
        }
    }

    /** Shows the part of the map that holds every marker. */
    public void zoomToSpan() {
        // With no markers there is nothing to frame, so the map view stays as it is.
        if (map == null || markers.isEmpty()) {
            return;
        }
        LatLngBounds.Builder bounds = new LatLngBounds.Builder();
        for (Marker marker : markers) {
            bounds.include(marker.getPosition());
        }
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds.build()));
    }

    /** A tap on the place at this index of the result; true when handled. */
    public boolean onPoiClick(int index) {
        return false;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // The contains check stops markers from other overlays, which lack the index extra, from
        // reaching onPoiClick; && skips the lookup for them.
        return markers.contains(marker) && onPoiClick(marker.getExtraInfo().getInt(INDEX));
    }
}
