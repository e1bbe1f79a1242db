/* Stand-in for the AMap map SDK's GroundOverlay (not served): a ground overlay on the map, made from its options. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class GroundOverlay {
    private final GroundOverlayOptions options;
    private boolean removed;

    public GroundOverlay(GroundOverlayOptions options, AMap map) { this.options = options; }

    public GroundOverlayOptions getOptions() { return options; }

    public void remove() { removed = true; }

    public boolean isRemoved() { return removed; }
}
