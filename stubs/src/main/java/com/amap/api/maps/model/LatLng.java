/* Stand-in for the AMap map SDK's LatLng (com.amap.api:3dmap is not served): a plain coordinate pair. */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
