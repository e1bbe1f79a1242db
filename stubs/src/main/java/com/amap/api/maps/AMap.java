/* Stand-in for the AMap map SDK's AMap (not served): keeps the markers added to the map. */
package com.amap.api.maps;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import java.util.ArrayList;
import java.util.List;

public class AMap {
    private final TextureMapView view;
    private final List<Marker> markers = new ArrayList<>();

    AMap(TextureMapView view) { this.view = view; }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    /** The markers on the map, those removed since left out. */
    public List<Marker> getMapScreenMarkers() {
        List<Marker> out = new ArrayList<>();
        for (Marker m : markers) if (!m.isRemoved()) out.add(m);
        return out;
    }

    public void clear() {
        markers.clear();
        view.invalidate();
    }
}
