/* Stand-in for the AMap map SDK's CameraUpdateFactory (not served): camera changes by centre and zoom. */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Each factory returns an update that builds a new camera from the current one, keeping tilt and
 * bearing unless a whole position is given, with zoom held between 3 and 20.
 */
public class CameraUpdateFactory {
    static final float MIN_ZOOM = 3f, MAX_ZOOM = 20f;

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from) {
                return new CameraPosition(target != null ? target : from.target, clamp(zoom), from.tilt, from.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from) { return new CameraPosition(from.target, clamp(zoom), from.tilt, from.bearing); }
        };
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from) { return new CameraPosition(from.target, clamp(from.zoom + 1), from.tilt, from.bearing); }
        };
    }

    public static CameraUpdate zoomOut() {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from) { return new CameraPosition(from.target, clamp(from.zoom - 1), from.tilt, from.bearing); }
        };
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate() {
            CameraPosition apply(CameraPosition from) { return new CameraPosition(position.target, clamp(position.zoom), position.tilt, position.bearing); }
        };
    }

    static float clamp(float zoom) { return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom)); }
}
