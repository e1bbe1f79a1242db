/* Stand-in for the AMap map SDK's Marker (not served): a marker on the map, made from its options. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final MarkerOptions options;
    private final AMap map;
    private boolean removed;

    public Marker(MarkerOptions options, AMap map) { this.options = options; this.map = map; }

    /** Shows the map's info window for this marker. */
    public void showInfoWindow() { if (!removed) map.showInfoWindow(this); }

    public LatLng getPosition() { return options.getPosition(); }

    public MarkerOptions getOptions() { return options; }

    public void remove() { removed = true; }

    public boolean isRemoved() { return removed; }
}
