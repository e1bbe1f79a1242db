/* Stand-in for the Baidu map SDK's MapStatus (not served): the camera, a centre and a zoom level. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatus {
    public final LatLng target;
    public final float zoom;

    public MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    /** Builds a camera; what is not set stays as the map has it. */
    public static final class Builder {
        private LatLng target;
        private float zoom = 12f;

        public Builder target(LatLng target) { this.target = target; return this; }
        public Builder zoom(float zoom) { this.zoom = zoom; return this; }
        public MapStatus build() { return new MapStatus(target, zoom); }
    }
}
