/* Stand-in for the AMap map SDK's Marker (not served): a marker on the map, made from its options. */
package com.amap.api.maps.model;

public class Marker {
    private final MarkerOptions options;
    private boolean removed;

    public Marker(MarkerOptions options) { this.options = options; }

    public LatLng getPosition() { return options.getPosition(); }

    public MarkerOptions getOptions() { return options; }

    public void remove() { removed = true; }

    public boolean isRemoved() { return removed; }
}
