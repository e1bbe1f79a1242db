/* Stand-in for the Baidu search SDK's ReverseGeoCodeOption (not served): the point to look up. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;

public class ReverseGeoCodeOption {
    LatLng location;
    int radius = 1000, newVersion;

    public ReverseGeoCodeOption location(LatLng location) { this.location = location; return this; }
    public ReverseGeoCodeOption radius(int radius) { this.radius = radius; return this; }
    public ReverseGeoCodeOption newVersion(int version) { newVersion = version; return this; }
}
