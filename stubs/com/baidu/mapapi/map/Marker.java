// Stand-in for the Baidu map SDK (not served; the map is a renderer): a marker on the map, drawn as a small labelled button.
package com.baidu.mapapi.map;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class Marker {
    final View view;
    private final MarkerOptions options;

    Marker(View view, MarkerOptions options) {
        this.view = view;
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }
}
