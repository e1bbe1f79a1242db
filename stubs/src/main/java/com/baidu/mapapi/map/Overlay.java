/* Stand-in for the Baidu map SDK's Overlay (not served): an overlay on the map, made from its options. */
package com.baidu.mapapi.map;

public class Overlay {
    private final OverlayOptions options;
    private final BaiduMap map;

    Overlay(OverlayOptions options, BaiduMap map) { this.options = options; this.map = map; }

    public OverlayOptions getOptions() { return options; }

    /** Takes the overlay off its map. */
    public void remove() { map.removeOverlay(this); }
}
