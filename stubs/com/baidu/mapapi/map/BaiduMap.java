// Stand-in for the Baidu map SDK (not served; the map is a renderer): keeps the markers, the info window and the marker-click listener; MapView shows them.
package com.baidu.mapapi.map;

import android.graphics.Color;
import android.widget.Button;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private OnMarkerClickListener markerClickListener;
    private InfoWindow infoWindow;
    private MapStatusUpdate status;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Marker addOverlay(MarkerOptions options) {
        Button button = new Button(view.getContext());
        button.setText(options.title);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.rgb(0xE5, 0x39, 0x35));
        Marker marker = new Marker(button, options);
        button.setOnClickListener(v -> {
            if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
        });
        view.markers.addView(button);
        return marker;
    }

    public void clear() {
        view.markers.removeAllViews();
        hideInfoWindow(infoWindow);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void showInfoWindow(InfoWindow window, boolean bringToFront) {
        hideInfoWindow(infoWindow);
        infoWindow = window;
        view.addView(window.view);
    }

    public void hideInfoWindow(InfoWindow window) {
        if (window != null && window == infoWindow) {
            view.removeView(window.view);
            infoWindow = null;
        }
    }

    /**
     * The update is only stored and the view never moves, unlike the Baidu SDK, which moves the
     * map to show the given bounds.
     */
    public void setMapStatus(MapStatusUpdate update) {
        status = update;
    }
}
