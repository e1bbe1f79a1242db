/* Stand-in for the Baidu map SDK's MapStatusUpdateFactory (not served): camera changes by centre, zoom or bounds. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatusUpdateFactory {
    static final float MIN_ZOOM = 3f, MAX_ZOOM = 21f;

    public static MapStatusUpdate newLatLngZoom(LatLng target, float zoom) {
        return new MapStatusUpdate() {
            MapStatus apply(MapStatus from, int w, int h) { return new MapStatus(target, clamp(zoom)); }
        };
    }

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate() {
            MapStatus apply(MapStatus from, int w, int h) { return new MapStatus(from.target, clamp(zoom)); }
        };
    }

    /** Centres on the bounds at the largest zoom that shows them whole (256 px per 360° at zoom 0). */
    public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
        return new MapStatusUpdate() {
            MapStatus apply(MapStatus from, int w, int h) {
                double spanLng = Math.max(bounds.northeast.longitude - bounds.southwest.longitude, 1e-6);
                double spanLat = Math.max(bounds.northeast.latitude - bounds.southwest.latitude, 1e-6);
                double zx = Math.log(Math.max(w, 256) * 360.0 / (256 * spanLng)) / Math.log(2);
                double zy = Math.log(Math.max(h, 256) * 360.0 / (256 * spanLat)) / Math.log(2);
                return new MapStatus(bounds.getCenter(), clamp((float) Math.min(zx, zy)));
            }
        };
    }

    static float clamp(float zoom) { return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)); }
}
