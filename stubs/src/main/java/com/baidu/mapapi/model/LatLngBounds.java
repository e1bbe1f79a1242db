/* Stand-in for the Baidu map SDK's LatLngBounds (not served): the box around the points included. */
package com.baidu.mapapi.model;

public class LatLngBounds {
    public final LatLng northeast;
    public final LatLng southwest;

    LatLngBounds(LatLng northeast, LatLng southwest) {
        this.northeast = northeast;
        this.southwest = southwest;
    }

    public LatLng getCenter() {
        return new LatLng((northeast.latitude + southwest.latitude) / 2, (northeast.longitude + southwest.longitude) / 2);
    }

    public static final class Builder {
        private double north = -90, south = 90, east = -180, west = 180;
        private boolean empty = true;

        /** A null point is skipped. */
        public Builder include(LatLng point) {
            if (point == null) return this;
            empty = false;
            north = Math.max(north, point.latitude);
            south = Math.min(south, point.latitude);
            east = Math.max(east, point.longitude);
            west = Math.min(west, point.longitude);
            return this;
        }

        /** The box; with no point included, the box of 0,0. */
        public LatLngBounds build() {
            return empty ? new LatLngBounds(new LatLng(0, 0), new LatLng(0, 0))
                : new LatLngBounds(new LatLng(north, east), new LatLng(south, west));
        }
    }
}
